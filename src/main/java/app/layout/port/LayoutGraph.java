/*
 * A graph with a drawing: each node has a box (NodeLayout) and each edge a path (EdgePath).
 * Node boxes and edge paths are made on first use, at (0, 0) with size 0 and with no bends.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.layout.EdgePath;
import app.layout.NodeLayout;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.reflect.Graph;
import app.reflect.TreeNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LayoutGraph extends Graph {
    /**
     * Flow flag; nothing sets it, so it stays false.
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

    /**
     * Returns the provider registered under the key as an edge map: an EdgeMap (every DataMap) as it
     * is, any other provider through a map that reads from it, or null when the key has none.
     */
    public EdgeMap getData(Object key) {
        final DataProvider provider = getDataProvider(key);
        if (provider == null || provider instanceof EdgeMap) {
            return (EdgeMap) provider;
        }
        return new DataMap() {
            public Object get(Object item) {
                return provider.get(item);
            }

            public int getInt(Object item) {
                return provider.getInt(item);
            }

            public double getDouble(Object item) {
                return provider.getDouble(item);
            }

            public boolean getBool(Object item) {
                return provider.getBool(item);
            }
        };
    }

    /**
     * Returns the bends of the edge, backed by its path.
     */
    public Bends getBends(Edge edge) {
        return new Bends(getPath(edge));
    }

    /**
     * Removes every bend point from the edge's path; its end offsets stay.
     */
    public void clearBends(Edge edge) {
        getPath(edge).clearPoints();
    }

    private final Set openPaths = new HashSet();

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
