/*
 * The reading candidate of an edge's NodeStyle element (in the GraphML namespace).
 */
package app.graphml.edge;

import org.w3c.dom.Element;

final class NodeStyleCandidate {
    boolean accepts(Element element) {
        return "NodeStyle".equals(element.getLocalName())
                && "http://www.yworks.com/xml/graphml".equals(element.getNamespaceURI());
    }
}
