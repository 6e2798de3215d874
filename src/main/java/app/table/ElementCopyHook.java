/*
 * The view graph's own layout hook: copies nodes and edges into another view graph. A node's copy
 * is drawn by a duplicate of its element; an edge's copy takes the bends and end offsets of its
 * path. The graph the copies go into is made on first use.
 */
package app.table;

import app.layout.EdgePath;
import app.layout.port.LayoutGraph;
import app.reflect.Config;
import app.reflect.Edge;
import app.reflect.TreeNode;
import app.util.LayoutHook;

import java.util.Map;

class ElementCopyHook implements LayoutHook {
    private Graph target;

    public Config getGraph() {
        if (target == null) {
            target = new Graph();
        }
        return target;
    }

    /**
     * Nothing needs preparing before a copy.
     */
    public void update(Config source, Config target) {
    }

    public TreeNode mapNode(Config graph, TreeNode node) {
        NodeElement element = ((Graph) node.getGraph()).getElement(node);
        return ((Graph) graph).createNode(element.duplicate(element));
    }

    public Edge transformEdge(Config graph, TreeNode source, TreeNode target, Edge edge) {
        Edge copy = ((Graph) graph).createEdge(source, target);
        EdgePath from = ((LayoutGraph) edge.source().getGraph()).getPath(edge);
        EdgePath to = ((Graph) graph).getPath(copy);
        for (int i = 0; i < from.pointCount(); i++) {
            to.addPoint(from.getPoint(i).getX(), from.getPoint(i).getY());
        }
        to.setSourceOffset(from.getSourceOffset());
        to.setTargetOffset(from.getTargetOffset());
        return copy;
    }

    /**
     * Nothing is left to do once a copy is done.
     */
    public void afterUpdate(Config source, Config target, Map nodeMap, Map edgeMap) {
    }
}
