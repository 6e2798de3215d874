/*
 * A reading candidate for elements of one local name; made without a name it takes any element.
 */
package app.graphml.edge;

import org.w3c.dom.Element;

final class CandidateMatcher {
    private final String localName;

    CandidateMatcher(String localName) {
        this.localName = localName;
    }

    boolean accepts(Element element) {
        return localName == null || localName.equals(element.getLocalName());
    }
}
