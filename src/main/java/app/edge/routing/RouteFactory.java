/*
 * Makes the routes that a router hands to its bend points.
 */
package app.edge.routing;

public class RouteFactory {
    public Route createRoute(Point endPoint) {
        return new Route(endPoint);
    }
}
