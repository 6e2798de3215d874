/*
 * Looks through the children of a LabelModel element and sets its flag when one is a column or
 * row label model, which CustomLabelModelReader reads; the walk stops there.
 */
package app.graphml.edge;

import org.w3c.dom.Node;

final class CustomModelDetector implements NodeFilter {
    private final boolean[] found;

    CustomModelDetector(boolean[] found) {
        this.found = found;
    }

    public boolean acceptNode(Node node) {
        String name = node.getLocalName();
        if ("ColumnNodeLabelModel".equals(name) || "RowNodeLabelModel".equals(name)) {
            found[0] = true;
            return false;
        }
        return true;
    }
}
