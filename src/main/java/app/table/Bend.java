/*
 * A bend of an edge in the view graph: the point at an index of the edge's path. Bends are made on
 * demand (by hit tests), so two Bend objects for the same edge and index are equal, and their
 * selection is kept by the graph.
 */
package app.table;

import app.reflect.Edge;

public class Bend {
    private final Graph graph;
    private final Edge edge;
    private final int index;

    public Bend(Graph graph, Edge edge, int index) {
        this.graph = graph;
        this.edge = edge;
        this.index = index;
    }

    public void select(boolean selected) {
        if (selected) {
            graph.selectedBends.add(this);
        } else {
            graph.selectedBends.remove(this);
        }
    }

    public boolean equals(Object o) {
        return o instanceof Bend && ((Bend) o).graph == graph && ((Bend) o).edge == edge && ((Bend) o).index == index;
    }

    public int hashCode() {
        return edge.hashCode() * 31 + index;
    }
}
