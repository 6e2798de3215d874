/*
 * The plain node element: a filled, outlined frame that starts with one empty label.
 */
package app.table;

public class BaseNode extends NodeElement {
    public BaseNode() {
        addLabel(new Decoration());
    }

    /**
     * Copies frame, fill and labels of the given element.
     */
    public BaseNode(NodeElement source) {
        super(source);
    }

    public NodeElement duplicate(NodeElement source) {
        return new BaseNode(source);
    }
}
