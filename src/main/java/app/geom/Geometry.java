/*
 * Plane geometry: the static helpers, and a box (upper-left corner and size) such as a label's
 * geometry read from GraphML.
 */
package app.geom;

public final class Geometry {
    private Geometry() {
    }

    /**
     * Returns the point where segment (x1,y1)-(x2,y2) meets segment (x3,y3)-(x4,y4), or null when
     * they are parallel or do not meet.
     */
    public static CoordinatePair intersect(double x1, double y1, double x2, double y2,
                                           double x3, double y3, double x4, double y4) {
        double dx1 = x2 - x1;
        double dy1 = y2 - y1;
        double dx2 = x4 - x3;
        double dy2 = y4 - y3;
        double denominator = dx1 * dy2 - dy1 * dx2;
        if (denominator == 0) {
            return null;
        }
        double s = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / denominator;
        double t = ((x3 - x1) * dy1 - (y3 - y1) * dx1) / denominator;
        if (s < 0 || s > 1 || t < 0 || t > 1) {
            return null;
        }
        return new CoordinatePair(x1 + s * dx1, y1 + s * dy1);
    }

    /*
     * A Geometry object is a box: its upper-left corner and its size, such as the box a GraphML
     * reader reads for a label.
     */
    private double boxX;
    private double boxY;
    private double boxWidth;
    private double boxHeight;

    public Geometry(double x, double y, double width, double height) {
        boxX = x;
        boxY = y;
        boxWidth = width;
        boxHeight = height;
    }

    public double getX() {
        return boxX;
    }

    public double getY() {
        return boxY;
    }

    public double getWidth() {
        return boxWidth;
    }

    public double getHeight() {
        return boxHeight;
    }
}
