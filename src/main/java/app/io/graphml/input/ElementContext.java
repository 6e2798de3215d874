/*
 * One GraphML element offered to element handlers. A handler that can take the element sets
 * itself or a candidate for it; the first candidate set marks the element handled, and later
 * handlers leave a handled element alone.
 */
package app.io.graphml.input;

import org.w3c.dom.Element;

public class ElementContext {
    private final Element element;
    private Object candidate;
    private boolean handled;

    public ElementContext(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Takes the candidate that reads the element and marks the element handled.
     */
    public void setCandidate(Object candidate) {
        this.candidate = candidate;
        handled = true;
    }

    public Object getCandidate() {
        return candidate;
    }
}
