/*
 * The edges whose side and ports the same-layer routing must leave as they are.
 */
package app.layout.sameLayer;

import app.reflect.Edge;

import java.util.HashSet;
import java.util.Set;

public class ExclusionPolicy {
    private final Set excluded = new HashSet();

    public void exclude(Edge edge) {
        excluded.add(edge);
    }

    public boolean isExcluded(Edge edge) {
        return excluded.contains(edge);
    }
}
