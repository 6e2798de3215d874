/*
 * A line segment given by its start point and its extent from there.
 */
package app.geom;

public class Segment {
    private final CoordinatePair start;
    private final Vector2D extent;

    public Segment(CoordinatePair start, Vector2D extent) {
        this.start = start;
        this.extent = extent;
    }

    public CoordinatePair getStart() {
        return start;
    }

    public Vector2D getExtent() {
        return extent;
    }
}
