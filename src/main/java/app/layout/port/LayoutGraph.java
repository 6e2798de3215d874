/*
 * A graph with a drawing: each node has a box (NodeLayout) and each edge a path (EdgePath).
 * Node boxes and edge paths are made on first use, at (0, 0) with size 0 and with no bends.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.layout.EdgePath;
import app.layout.NodeLayout;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.TreeNode;

import java.util.HashMap;
import java.util.Map;

public class LayoutGraph extends Graph {
    /**
     * Flow flag; left false (see shared decisions).
     */
    public static boolean flag;

    private final Map nodeLayouts = new HashMap();
    private final Map edgePaths = new HashMap();

    public NodeLayout getNodeLayout(TreeNode node) {
        NodeLayout layout = (NodeLayout) nodeLayouts.get(node);
        if (layout == null) {
            layout = new NodeLayout();
            nodeLayouts.put(node, layout);
        }
        return layout;
    }

    public EdgePath getPath(Edge edge) {
        EdgePath path = (EdgePath) edgePaths.get(edge);
        if (path == null) {
            path = new EdgePath();
            edgePaths.put(edge, path);
        }
        return path;
    }

    /**
     * Returns the upper-left corner of the node.
     */
    public CoordinatePair getLocation(TreeNode node) {
        NodeLayout layout = getNodeLayout(node);
        return new CoordinatePair(layout.getX(), layout.getY());
    }

    public void setLocation(TreeNode node, CoordinatePair location) {
        getNodeLayout(node).setLocation(location.getX(), location.getY());
    }

    public CoordinatePair getCenter(TreeNode node) {
        NodeLayout layout = getNodeLayout(node);
        return new CoordinatePair(layout.getX() + layout.getWidth() / 2, layout.getY() + layout.getHeight() / 2);
    }

    public void setCenter(TreeNode node, CoordinatePair center) {
        NodeLayout layout = getNodeLayout(node);
        layout.setLocation(center.getX() - layout.getWidth() / 2, center.getY() - layout.getHeight() / 2);
    }

    /**
     * Returns where the edge leaves its source: the source's center moved by the path's source offset.
     */
    public CoordinatePair getSourcePoint(Edge edge) {
        return offset(getCenter(edge.source()), getPath(edge).getSourceOffset());
    }

    public CoordinatePair getTargetPoint(Edge edge) {
        return offset(getCenter(edge.target()), getPath(edge).getTargetOffset());
    }

    private static CoordinatePair offset(CoordinatePair point, CoordinatePair offset) {
        return new CoordinatePair(point.getX() + offset.getX(), point.getY() + offset.getY());
    }

    private final java.util.Set openPaths = new java.util.HashSet();

    /**
     * Opens the path of the edge for changes; it stays open until endPath.
     */
    public void beginPath(Edge edge) {
        openPaths.add(edge);
    }

    public void endPath(Edge edge) {
        openPaths.remove(edge);
    }

    public boolean isPathOpen(Edge edge) {
        return openPaths.contains(edge);
    }
}
