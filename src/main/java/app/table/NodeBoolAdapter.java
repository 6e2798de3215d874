/*
 * Exposes edge selection as a boolean data adapter: each key is cast to Edge and its selected
 * state is read from or written to the graph.
 */
package app.table;

import app.reflect.Edge;
import app.util.DataAdapter;

final class NodeBoolAdapter extends DataAdapter {
    private Graph view;

    NodeBoolAdapter(Graph graph) {
        this.view = graph;
    }

    /**
     * A key that is not an Edge fails here and in getBool with a ClassCastException.
     */
    @Override
    public void setBool(Object obj, boolean flag) {
        this.view.selectEdge((Edge) obj, flag);
    }

    @Override
    public boolean getBool(Object obj) {
        return this.view.isEdgeSelected((Edge) obj);
    }
}
