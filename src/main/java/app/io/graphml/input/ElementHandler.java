/*
 * Looks at a GraphML element and, if it can read it, offers a candidate through the context.
 */
package app.io.graphml.input;

public interface ElementHandler {
    void process(ElementContext context);
}
