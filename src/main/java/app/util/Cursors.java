/*
 * Cursor helpers: cursors over the nodes or edges of a set, in the set's order.
 */
package app.util;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.Set;

public final class Cursors {
    private Cursors() {
    }

    public static NodeCursor nodeCursor(Set nodes) {
        return new NodeCursor(new ArrayList(nodes));
    }

    public static EdgeCursor edgeCursor(Set edges) {
        return new EdgeCursor(new ArrayList(edges));
    }
}
