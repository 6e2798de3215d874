/*
 * An immutable vector in the plane.
 */
package app.geom;

public class Vector2D {
    private final double x;
    private final double y;

    /**
     * Stores both components as given; the fields are final, so the vector never changes after
     * construction.
     */
    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
