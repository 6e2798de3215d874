/*
 * One layer of a layered drawing: its type (1 for a layer that holds no same-layer routing), its
 * nodes from left to right, and the same-layer edges registered for it.
 */
package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.NodeList;

import java.util.ArrayList;
import java.util.List;

public class Layer {
    private final byte type;
    private final NodeList nodes = new NodeList();
    private final List sameLayerEdges = new ArrayList();

    public Layer(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    public NodeList getNodes() {
        return nodes;
    }

    public List getSameLayerEdges() {
        return sameLayerEdges;
    }

    public void addSameLayerEdge(Edge edge) {
        sameLayerEdges.add(edge);
    }
}
