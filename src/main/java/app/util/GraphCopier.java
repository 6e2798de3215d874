/*
 * Copies chosen nodes and edges of one graph into another through a LayoutHook. Every node of the
 * node cursor is copied; an edge is copied only when both its ends were, between their copies.
 */
package app.util;

import app.reflect.Config;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.TreeNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphCopier {
    private final LayoutHook hook;

    public GraphCopier(LayoutHook hook) {
        this.hook = hook;
    }

    public void copy(Config source, NodeCursor nodes, EdgeCursor edges, Config target) {
        hook.update(source, target);
        Map nodeMap = new LinkedHashMap();
        for (; nodes.ok(); nodes.next()) {
            nodeMap.put(nodes.node(), hook.mapNode(target, nodes.node()));
        }
        Map edgeMap = new LinkedHashMap();
        for (; edges.hasCurrent(); edges.advance()) {
            Edge edge = edges.current();
            TreeNode from = (TreeNode) nodeMap.get(edge.source());
            TreeNode to = (TreeNode) nodeMap.get(edge.target());
            if (from != null && to != null) {
                edgeMap.put(edge, hook.transformEdge(target, from, to, edge));
            }
        }
        hook.afterUpdate(source, target, nodeMap, edgeMap);
    }
}
