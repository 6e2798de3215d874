/*
 * A location in routing.
 */
package app.edge.routing;

import app.geom.CoordinatePair;

public class Point extends CoordinatePair {
    public Point(double x, double y) {
        super(x, y);
    }

    /**
     * Compares coordinates with ==, so -0.0 matches 0.0 and NaN matches nothing; null gives false.
     */
    public boolean equalsLocation(Point other) {
        return other != null && x == other.x && y == other.y;
    }
}
