/*
 * The free room a node keeps above (top) and below (bottom) its box, which routed edges stay out of.
 */
package app.layout;

public class NodeInsets {
    public double top;
    public double bottom;

    public NodeInsets(double top, double bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
