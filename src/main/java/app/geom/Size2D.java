/*
 * An immutable width and height.
 */
package app.geom;

public class Size2D {
    public final double width;
    public final double height;

    /**
     * Stores both values as given, with no check, so a negative or NaN width or height is kept.
     */
    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
