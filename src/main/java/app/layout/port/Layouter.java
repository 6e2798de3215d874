/*
 * A layout algorithm that computes the drawing of a LayoutGraph. The caller supplies the
 * algorithm; layout stages wrap one as their core.
 */
package app.layout.port;

public interface Layouter {
    boolean canLayout(LayoutGraph graph);

    void doLayout(LayoutGraph graph);
}
