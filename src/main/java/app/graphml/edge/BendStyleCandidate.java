/*
 * The reading candidate of an edge's BendStyle element (in the GraphML namespace).
 */
package app.graphml.edge;

import org.w3c.dom.Element;

final class BendStyleCandidate {
    boolean accepts(Element element) {
        return "BendStyle".equals(element.getLocalName())
                && "http://www.yworks.com/xml/graphml".equals(element.getNamespaceURI());
    }
}
