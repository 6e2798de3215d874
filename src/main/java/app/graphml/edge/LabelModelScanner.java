/*
 * Scans the children of a NodeLabel element for CustomLabelModelReader: the first column or row
 * label model inside LabelModel goes into slot 0 of the names and nodes arrays (its local name and
 * its element), and the first column or row parameter inside ModelParameter into slot 1, through
 * a ParameterNodeFilter.
 */
package app.graphml.edge;

import org.w3c.dom.Node;

final class LabelModelScanner implements NodeFilter {
    private final CustomLabelModelReader owner;
    private final String[] names;
    private final Node[] nodes;

    LabelModelScanner(CustomLabelModelReader owner, String[] names, Node[] nodes) {
        this.owner = owner;
        this.names = names;
        this.nodes = nodes;
    }

    static String[] getNames(LabelModelScanner scanner) {
        return scanner.names;
    }

    static Node[] getNodes(LabelModelScanner scanner) {
        return scanner.nodes;
    }

    public boolean acceptNode(Node node) {
        String name = node.getLocalName();
        if ("LabelModel".equals(name)) {
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                String model = child.getLocalName();
                if (child.getNodeType() == Node.ELEMENT_NODE
                        && ("ColumnNodeLabelModel".equals(model) || "RowNodeLabelModel".equals(model))) {
                    names[0] = model;
                    nodes[0] = child;
                    break;
                }
            }
        } else if ("ModelParameter".equals(name)) {
            ElementWalker.walkChildren(node, new ParameterNodeFilter(this));
        }
        return true;
    }
}
