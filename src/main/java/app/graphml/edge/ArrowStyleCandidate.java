/*
 * The reading candidate of an edge's ArrowStyle element (in the GraphML namespace).
 */
package app.graphml.edge;

import org.w3c.dom.Element;

final class ArrowStyleCandidate {
    boolean accepts(Element element) {
        return "ArrowStyle".equals(element.getLocalName())
                && "http://www.yworks.com/xml/graphml".equals(element.getNamespaceURI());
    }
}
