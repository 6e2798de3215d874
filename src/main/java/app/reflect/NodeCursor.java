/*
 * Walks over a fixed sequence of nodes: ok() while a node is current, node() reads it, next() moves on.
 */
package app.reflect;

import java.util.List;

public class NodeCursor {
    private final Object[] nodes;
    private int index;

    public NodeCursor(List nodes) {
        this.nodes = nodes.toArray();
    }

    public boolean ok() {
        return index < nodes.length;
    }

    public Node node() {
        return (Node) nodes[index];
    }

    public void next() {
        index++;
    }
}
