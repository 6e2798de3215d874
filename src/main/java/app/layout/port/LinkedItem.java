package app.layout.port;

/**
 * An element that keeps a reference to another element, so that several
 * instances can form a linked list.
 */
public interface LinkedItem extends Element {

    /**
     * Stores a reference associated with this instance.
     * @param next a reference.
     */
    void setNext( Element next );

    /**
     * Returns the reference stored by {@link #setNext(Element)}.
     */
    Element getNext();
}
