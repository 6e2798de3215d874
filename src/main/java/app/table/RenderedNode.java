/*
 * A node as a view draws it: the element that paints it.
 */
package app.table;

public class RenderedNode {
    final NodeElement element;

    RenderedNode(NodeElement element) {
        this.element = element;
    }
}
