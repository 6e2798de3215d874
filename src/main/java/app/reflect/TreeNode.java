/*
 * A node of a Graph: it knows its graph and its incoming and outgoing edges, in insertion order.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Graph graph;
    final List inEdges = new ArrayList();
    final List outEdges = new ArrayList();

    protected TreeNode(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public int inDegree() {
        return inEdges.size();
    }

    public int outDegree() {
        return outEdges.size();
    }

    public EdgeCursor inEdges() {
        return new EdgeCursor(inEdges);
    }

    public EdgeCursor outEdges() {
        return new EdgeCursor(outEdges);
    }
}
