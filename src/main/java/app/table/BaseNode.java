/*
 * The plain node element: a filled, outlined frame that starts with one empty label.
 */
package app.table;

public class BaseNode extends Element2 {
    public BaseNode() {
        addLabel(new Decoration());
    }

    /**
     * Copies frame, fill and labels of the given element.
     */
    public BaseNode(Element2 source) {
        super(source);
    }

    public Element2 duplicate(Element2 source) {
        return new BaseNode(source);
    }
}
