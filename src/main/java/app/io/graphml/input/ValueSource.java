/*
 * Where a value stored as GraphML is read from: the XML node that holds it.
 */
package app.io.graphml.input;

import org.w3c.dom.Node;

public class ValueSource {
    private final Node node;

    public ValueSource(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
