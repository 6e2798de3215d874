/*
 * One routing pass: the edges it routes, the edge being routed now, the bend path found for each
 * edge, and the bend mapping that holds each edge's handler with its routes. A routing node counts
 * as a source (target) node when its NODE_LIST holds the current edge's source (target).
 */
package app.edge.routing;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.TreeNode;

import java.util.List;

public class RouteContext {
    private final EdgeRouter router;
    private final List edges;
    private final BendPaths bends = new BendPaths();
    private final BendMapping bendMapping = new BendMapping();
    private Edge currentEdge;

    public RouteContext(EdgeRouter router, List edges) {
        this.router = router;
        this.edges = edges;
    }

    public EdgeRouter getRouter() {
        return router;
    }

    public EdgeCursor edges() {
        return new EdgeCursor(edges);
    }

    public Edge currentEdge() {
        return currentEdge;
    }

    public void setCurrentEdge(Edge edge) {
        this.currentEdge = edge;
    }

    public BendPaths getBends() {
        return bends;
    }

    public BendMapping getBendMapping() {
        return bendMapping;
    }

    public boolean isSourceNode(Node node) {
        return covers(node, currentEdge.source());
    }

    public boolean isTargetNode(Node node) {
        return covers(node, currentEdge.target());
    }

    private static boolean covers(Node node, TreeNode graphNode) {
        List nodes = (List) node.getProperty(NodeKeys.NODE_LIST);
        return nodes != null && nodes.contains(graphNode);
    }
}
