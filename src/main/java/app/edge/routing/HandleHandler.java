/*
 * The routing result of one edge: its bend path and, per bend point, the route that says where
 * the point goes.
 */
package app.edge.routing;

import java.util.HashMap;
import java.util.Map;

public class HandleHandler {
    BendPath path;
    private final Map routes = new HashMap();

    public HandleHandler(BendPath path) {
        this.path = path;
    }

    /**
     * Returns the route of the point, or null when it has none.
     */
    public Route getRoute(BendPoint bend) {
        return (Route) routes.get(bend);
    }

    public void setRoute(BendPoint bend, Route route) {
        routes.put(bend, route);
    }
}
