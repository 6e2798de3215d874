/*
 * Walks over the bend points of an edge path in either direction: hasNext() while a bend is
 * current, next() reads it without moving, advance() and previous() step forwards and back, and
 * rewindToEnd() goes to the last bend.
 */
package app.table;

import app.geom.CoordinatePair;
import app.layout.EdgePath;

public class BendIterator {
    private final EdgePath path;
    private int index;

    BendIterator(EdgePath path) {
        this.path = path;
    }

    public boolean hasNext() {
        return index >= 0 && index < path.pointCount();
    }

    public CoordinatePair next() {
        return path.getPoint(index);
    }

    public void advance() {
        index++;
    }

    public void previous() {
        index--;
    }

    public void rewindToEnd() {
        index = path.pointCount() - 1;
    }
}
