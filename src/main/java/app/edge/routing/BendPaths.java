/*
 * The bend path of each edge in a routing pass, or null for an edge not routed yet.
 */
package app.edge.routing;

import app.reflect.Edge;

import java.util.HashMap;
import java.util.Map;

public class BendPaths {
    private final Map paths = new HashMap();

    public BendPath getPath(Edge edge) {
        return (BendPath) paths.get(edge);
    }

    public void setPath(Edge edge, BendPath path) {
        paths.put(edge, path);
    }
}
