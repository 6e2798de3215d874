/*
 * Maps the items of one graph to their counterparts in another, so that data kept per item of
 * the one can be read and written through the other (see KeyMappingDataProvider).
 */
package app.layout.port;

import java.util.HashMap;
import java.util.Map;

public class GraphForwarder {
    private final Map counterparts = new HashMap();

    public void map(Object item, Object counterpart) {
        counterparts.put(item, counterpart);
    }

    /**
     * Returns the item's counterpart, or null when it has none.
     */
    public Object translate(Object item) {
        return counterparts.get(item);
    }
}
