/*
 * What the layering knows of one node: its type (0 for a plain node), the index of its layer, its
 * position within the layer and the same-layer edges at it, in the order they were added.
 */
package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.ListCell;

public class NodeData {
    private final byte type;
    private final int layer;
    private final int position;
    private final EdgeList edges = new EdgeList();

    public NodeData(byte type, int layer, int position) {
        this.type = type;
        this.layer = layer;
        this.position = position;
    }

    public byte getType() {
        return type;
    }

    public int getLayer() {
        return layer;
    }

    public int getPosition() {
        return position;
    }

    public void addEdge(Edge edge) {
        edges.add(edge);
    }

    public int getEdgeCount() {
        return edges.size();
    }

    /**
     * Returns the cell of the first edge, or null when the node has none.
     */
    public ListCell getFirstEdgeCell() {
        return edges.firstCell();
    }
}
