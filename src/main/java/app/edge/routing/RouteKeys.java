/*
 * Data provider keys of routing: per edge, the NodeGroup the edge is routed with.
 */
package app.edge.routing;

public final class RouteKeys {
    public static final Object GROUP_KEY = "RouteKeys.GROUP_KEY";

    private RouteKeys() {
    }
}
