/*
 * Keeps the same-layer registration and the side constraints of edges in the GraphData. Registering
 * a same-layer edge lists it at both end nodes (once for a self-loop) and in the layer of its source.
 */
package app.layout.sameLayer;

import app.layout.SideConstraint;
import app.reflect.Edge;

public class EdgeDataManager {
    private final GraphData graph;
    private final Layers layers;

    public EdgeDataManager(GraphData graph, Layers layers) {
        this.graph = graph;
        this.layers = layers;
    }

    public void registerSameLayerEdge(Edge edge) {
        NodeData source = graph.getNodeData(edge.source());
        source.addEdge(edge);
        if (edge.target() != edge.source()) {
            graph.getNodeData(edge.target()).addEdge(edge);
        }
        layers.getLayer(source.getLayer()).addSameLayerEdge(edge);
    }

    /**
     * Removes the side constraints of both ends.
     */
    public void resetPortConstraints(Edge edge) {
        EdgeData data = graph.getEdgeData(edge);
        data.setSourcePortConstraint(null);
        data.setTargetPortConstraint(null);
    }

    public void setPortConstraint(Edge edge, boolean source, SideConstraint constraint) {
        if (source) {
            graph.getEdgeData(edge).setSourcePortConstraint(constraint);
        } else {
            graph.getEdgeData(edge).setTargetPortConstraint(constraint);
        }
    }
}
