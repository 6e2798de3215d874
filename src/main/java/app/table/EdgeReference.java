/*
 * The drawing of one graph edge in the view: the path it takes, with its bend points in order and
 * the offsets of its two ends from the centers of its source and target nodes.
 */
package app.table;

import app.layout.EdgePath;

public class EdgeReference {
    private final EdgePath path = new EdgePath();

    public EdgePath getPath() {
        return path;
    }
}
