/*
 * DOM helpers of the GraphML readers: finding child elements while skipping text, comments and
 * other nodes.
 */
package app.io.graphml.input;

import org.w3c.dom.Node;

public final class XmlUtil {
    private XmlUtil() {
    }

    /**
     * Returns the first child element with the local name and namespace, or null.
     */
    public static Node getChildElement(Node parent, String localName, String namespace) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(child.getLocalName())
                    && namespace.equals(child.getNamespaceURI())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the first child element, or null.
     */
    public static Node getFirstChild(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return child;
            }
        }
        return null;
    }
}
