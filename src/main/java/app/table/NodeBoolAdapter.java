/*
 * Exposes edge selection as a boolean data adapter: each key is cast to Edge and its selected
 * state is read from or written to the graph.
 */
package app.table;

import app.reflect.Edge;
import app.util.DataAdapter;

final class NodeBoolAdapter extends DataAdapter {
    private Graph graph;

    NodeBoolAdapter(Graph graph) {
        this.graph = graph;
    }

    /**
     * A key that is not an Edge fails here and in getBool with a ClassCastException.
     */
    @Override
    public void setBool(Object edge, boolean selected) {
        this.graph.selectEdge((Edge) edge, selected);
    }

    @Override
    public boolean getBool(Object edge) {
        return this.graph.isEdgeSelected((Edge) edge);
    }
}
