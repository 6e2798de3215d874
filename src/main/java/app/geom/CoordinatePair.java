/*
 * An immutable point in the plane.
 */
package app.geom;

public class CoordinatePair {
    public final double x;
    public final double y;

    public CoordinatePair(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean equals(Object o) {
        return o instanceof CoordinatePair && ((CoordinatePair) o).x == x && ((CoordinatePair) o).y == y;
    }

    public int hashCode() {
        // adding 0.0 turns -0.0 into 0.0, which equals counts as the same
        return Double.hashCode(x + 0.0) * 31 + Double.hashCode(y + 0.0);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }

    /**
     * Returns the straight-line distance between the two points.
     */
    public static double distance(CoordinatePair a, CoordinatePair b) {
        return Math.hypot(b.x - a.x, b.y - a.y);
    }
}
