/*
 * A node as a view draws it: the element that paints it.
 */
package app.table;

public class RenderedNode {
    final Element2 element;

    RenderedNode(Element2 element) {
        this.element = element;
    }
}
