/*
 * The route of one edge in a layout: its bend points in order and the offsets of its two ends from
 * the centers of its source and target nodes.
 */
package app.layout;

import app.geom.CoordinatePair;

import java.util.ArrayList;
import java.util.List;

public class EdgePath {
    private final List points = new ArrayList();
    private CoordinatePair sourceOffset = new CoordinatePair(0, 0);
    private CoordinatePair targetOffset = new CoordinatePair(0, 0);

    public void addPoint(double x, double y) {
        points.add(new CoordinatePair(x, y));
    }

    public CoordinatePair getPoint(int index) {
        return (CoordinatePair) points.get(index);
    }

    public int pointCount() {
        return points.size();
    }

    public void clearPoints() {
        points.clear();
    }

    public CoordinatePair getSourceOffset() {
        return sourceOffset;
    }

    public CoordinatePair getTargetOffset() {
        return targetOffset;
    }

    public void setSourceOffset(CoordinatePair sourceOffset) {
        this.sourceOffset = sourceOffset;
    }

    public void setTargetOffset(CoordinatePair targetOffset) {
        this.targetOffset = targetOffset;
    }

    /**
     * Moves the bend point at the index to (x, y).
     */
    public void setPoint(int index, double x, double y) {
        points.set(index, new CoordinatePair(x, y));
    }
}
