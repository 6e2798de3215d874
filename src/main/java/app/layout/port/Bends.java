/*
 * The bend points of one edge in a LayoutGraph, read through the edge's path, so changes show in
 * the layout at once.
 */
package app.layout.port;

import app.layout.EdgePath;

public class Bends {
    private final EdgePath path;

    public Bends(EdgePath path) {
        this.path = path;
    }

    /**
     * Removes every bend point of the given bends from their path.
     */
    public static void clear(Bends bends) {
        bends.path.clearPoints();
    }
}
