/*
 * The layering data of a graph: one NodeData per node and one EdgeData per edge, set by the caller.
 */
package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.TreeNode;

import java.util.HashMap;
import java.util.Map;

public class GraphData {
    private final Map nodeData = new HashMap();
    private final Map edgeData = new HashMap();

    public NodeData getNodeData(TreeNode node) {
        return (NodeData) nodeData.get(node);
    }

    public void setNodeData(TreeNode node, NodeData data) {
        nodeData.put(node, data);
    }

    public EdgeData getEdgeData(Edge edge) {
        return (EdgeData) edgeData.get(edge);
    }

    public void setEdgeData(Edge edge, EdgeData data) {
        edgeData.put(edge, data);
    }
}
