/*
 * A rectangle that may be rotated: its anchor is the lower-left corner, the up vector (a unit
 * vector) points from the anchor along the left side, and width and height are measured along and
 * across the up vector. An axis-parallel rectangle has the up vector (0, -1).
 */
package app.geom;

public class OrientedRect {
    private double anchorX;
    private double anchorY;
    private final double width;
    private final double height;
    private double upX;
    private double upY;

    public OrientedRect(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    /**
     * Turns the rectangle about its center so that its up vector becomes (upX, upY).
     */
    public void setUpVector(double upX, double upY) {
        CoordinatePair center = getCenter();
        this.upX = upX;
        this.upY = upY;
        setCenter(center);
    }

    public CoordinatePair getCenter() {
        // The width runs along the right-pointing vector (-upY, upX).
        return new CoordinatePair(anchorX + (height * upX - width * upY) / 2,
                anchorY + (height * upY + width * upX) / 2);
    }

    /**
     * Moves the rectangle without turning it so that its center is the given point.
     */
    public void setCenter(CoordinatePair center) {
        CoordinatePair current = getCenter();
        anchorX += center.getX() - current.getX();
        anchorY += center.getY() - current.getY();
    }

    public String toString() {
        return "OrientedRect[anchor=(" + anchorX + ", " + anchorY + "), size=" + width + "x" + height
                + ", up=(" + upX + ", " + upY + ")]";
    }

    /**
     * Tells whether the point lies in the rectangle; with closed true a point on its border counts.
     */
    public boolean contains(double x, double y, boolean closed) {
        double dx = x - anchorX;
        double dy = y - anchorY;
        // Distance along the right-pointing vector (-upY, upX) and along the up vector.
        double along = -dx * upY + dy * upX;
        double up = dx * upX + dy * upY;
        if (closed) {
            return along >= 0 && along <= width && up >= 0 && up <= height;
        }
        return along > 0 && along < width && up > 0 && up < height;
    }
}
