/*
 * What a routing run works on: the layout, the router and, per edge, its RouteInfo (made on first
 * use, with no ports).
 */
package app.edge.routing;

import app.layout.port.LayoutGraph;
import app.reflect.Edge;

import java.util.HashMap;
import java.util.Map;

public class RoutingContext {
    private final LayoutGraph layout;
    private final EdgeRouter router;
    private final Map routes = new HashMap();

    public RoutingContext(LayoutGraph layout, EdgeRouter router) {
        this.layout = layout;
        this.router = router;
    }

    public LayoutGraph getLayout() {
        return layout;
    }

    public EdgeRouter getRouter() {
        return router;
    }

    public RouteInfo getRoute(Edge edge) {
        RouteInfo info = (RouteInfo) routes.get(edge);
        if (info == null) {
            info = new RouteInfo();
            routes.put(edge, info);
        }
        return info;
    }
}
