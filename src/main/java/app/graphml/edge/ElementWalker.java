/*
 * Walks the child elements of a GraphML element in order, handing each to a filter or visitor
 * until one returns false; text and other non-element children are skipped. It also loads, by
 * name and once, the class under which a read context keeps the SerializerRegistry.
 */
package app.graphml.edge;

import org.w3c.dom.Node;

final class ElementWalker {
    static Class registryClass;

    private ElementWalker() {
    }

    static void walkChildren(Node parent, NodeFilter filter) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && !filter.acceptNode(child)) {
                return;
            }
        }
    }

    static void walkChildren(Node parent, NodeVisitor visitor) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && !visitor.accept(child)) {
                return;
            }
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, as the other class lookups do.
     */
    static Class classForName(String name) {
        return NodeLabelReader.loadClass(name);
    }
}
