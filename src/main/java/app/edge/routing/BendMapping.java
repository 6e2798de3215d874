/*
 * Maps each routed edge, and each bend path made for it, to the HandleHandler that holds the
 * edge's path and the routes of its points.
 */
package app.edge.routing;

import app.reflect.Edge;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class BendMapping {
    private final Map byEdge = new HashMap();
    private final Map byPath = new IdentityHashMap();

    /**
     * Registers the edge's path and returns its new handler.
     */
    public HandleHandler addHandler(Edge edge, BendPath path) {
        HandleHandler handler = new HandleHandler(path);
        byEdge.put(edge, handler);
        byPath.put(path, handler);
        return handler;
    }

    public HandleHandler getHandler(Edge edge) {
        return (HandleHandler) byEdge.get(edge);
    }

    public HandleHandler getHandler(BendPath path) {
        return (HandleHandler) byPath.get(path);
    }

    /**
     * Returns a new path over the points of the edge's handler path, served by the same handler,
     * or null when the edge has no handler or its handler no path.
     */
    public BendPath createPath(Edge edge) {
        HandleHandler handler = getHandler(edge);
        if (handler == null || handler.path == null) {
            return null;
        }
        BendPath path = new BendPath(handler.path.getPoints());
        byPath.put(path, handler);
        return path;
    }
}
