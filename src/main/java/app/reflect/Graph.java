/*
 * A directed graph: creates nodes and edges, keeps them in insertion order and hands
 * them out through cursors. Data providers are registered on it by key (see Config).
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

public class Graph extends Config {
    private final List nodes = new ArrayList();
    private final List edges = new ArrayList();

    public Node createNode() {
        Node node = new Node(this);
        nodes.add(node);
        return node;
    }

    public Edge createEdge(TreeNode source, TreeNode target) {
        Edge edge = new Edge((Node) source, (Node) target);
        source.outEdges.add(edge);
        target.inEdges.add(edge);
        edges.add(edge);
        return edge;
    }

    public NodeCursor nodes() {
        return new NodeCursor(nodes);
    }

    public EdgeCursor edges() {
        return new EdgeCursor(edges);
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }
}
