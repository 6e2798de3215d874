/*
 * The drawing of one graph edge in the view: the path it takes, with its bend points in order and
 * the offsets of its two ends from the centers of its source and target nodes. The view graph's
 * edge references share the path the layout keeps for the edge.
 */
package app.table;

import app.geom.CoordinatePair;
import app.layout.EdgePath;

public class EdgeReference {
    private final EdgePath path;

    public EdgeReference() {
        this(new EdgePath());
    }

    public EdgeReference(EdgePath path) {
        this.path = path;
    }

    public EdgePath getPath() {
        return path;
    }

    /**
     * The source end: its offset from the source node's center.
     */
    public CoordinatePair getSource() {
        return path.getSourceOffset();
    }

    public CoordinatePair getTarget() {
        return path.getTargetOffset();
    }

    public BendIterator bends() {
        return new BendIterator(path);
    }

    public int bendCount() {
        return path.pointCount();
    }

    public CoordinatePair bend(int index) {
        return path.getPoint(index);
    }
}
