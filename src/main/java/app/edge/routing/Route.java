/*
 * The route found for one bend point, ending where the point should lie.
 */
package app.edge.routing;

public class Route {
    private final Point endPoint;

    public Route(Point endPoint) {
        this.endPoint = endPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }
}
