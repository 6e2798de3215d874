/*
 * The bend points of one routed edge, from source to target; each point after the first has the
 * one before it as its predecessor.
 */
package app.edge.routing;

import java.util.ArrayList;
import java.util.List;

public class BendPath {
    private final ArrayList points;

    public BendPath(List points) {
        this.points = new ArrayList(points);
        for (int i = 1; i < this.points.size(); i++) {
            get(i).setPredecessor(get(i - 1));
        }
    }

    public BendPoint get(int index) {
        return (BendPoint) points.get(index);
    }

    public int indexOf(BendPoint bend) {
        return points.indexOf(bend);
    }

    public void set(int index, BendPoint bend) {
        points.set(index, bend);
    }

    public int size() {
        return points.size();
    }

    /**
     * Returns the live list of points.
     */
    public ArrayList getPoints() {
        return points;
    }
}
