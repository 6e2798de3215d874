/*
 * Walks over a fixed sequence of edges: hasNext()/hasCurrent() while an edge is current,
 * current() reads it, advance() moves on.
 */
package app.reflect;

import java.util.List;

public class EdgeCursor {
    private final Object[] edges;
    private int index;

    public EdgeCursor(List edges) {
        this.edges = edges.toArray();
    }

    public boolean hasNext() {
        return index < edges.length;
    }

    public boolean hasCurrent() {
        return index < edges.length;
    }

    public Edge current() {
        return (Edge) edges[index];
    }

    public void advance() {
        index++;
    }

    public int size() {
        return edges.length;
    }
}
