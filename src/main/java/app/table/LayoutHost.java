/*
 * The owner of a DelegatingLayoutHook, told after each copy the hook takes part in. It keeps the
 * maps of that copy, so it can find the copy of any copied node or edge.
 */
package app.table;

import app.reflect.Config;

import java.util.Collections;
import java.util.Map;

public class LayoutHost {
    private Map nodeCopies = Collections.emptyMap();
    private Map edgeCopies = Collections.emptyMap();

    /**
     * Returns the copy of a node or edge made by the last copy, or null when it was not copied.
     */
    public Object getCopy(Object original) {
        Object copy = nodeCopies.get(original);
        return copy != null ? copy : edgeCopies.get(original);
    }

    /**
     * Keeps the maps of a finished copy from the source graph; the last copy wins.
     */
    static void notifyUpdated(LayoutHost host, Config source, Map nodeMap, Map edgeMap) {
        host.nodeCopies = nodeMap;
        host.edgeCopies = edgeMap;
    }
}
