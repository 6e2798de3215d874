/*
 * A reading candidate for the elements of one local name in the GraphML namespace; made without a
 * name it takes any element.
 */
package app.graphml.edge;

import org.w3c.dom.Element;

class CandidateMatcher {
    private final String localName;

    CandidateMatcher(String localName) {
        this.localName = localName;
    }

    boolean accepts(Element element) {
        return localName == null || (localName.equals(element.getLocalName())
                && "http://www.yworks.com/xml/graphml".equals(element.getNamespaceURI()));
    }
}
