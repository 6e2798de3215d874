/*
 * A node of the routing grid, where bend points lie. Its properties (see NodeKeys) name the graph
 * nodes it belongs to.
 */
package app.edge.routing;

import java.util.HashMap;
import java.util.Map;

public class Node {
    private final Map properties = new HashMap();

    /**
     * Returns the property's value, or null when it is not set.
     */
    public Object getProperty(Object key) {
        return properties.get(key);
    }

    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }
}
