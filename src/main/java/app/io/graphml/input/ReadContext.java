/*
 * What a GraphML read has at hand; the readers of a GraphML file are handed one. The reading side
 * adds its services here: values registered by key (a Class, such as the registry of table columns
 * and rows, or another key object) and looked up again by the readers.
 */
package app.io.graphml.input;

import java.util.HashMap;
import java.util.Map;

public class ReadContext {
    private final Map services = new HashMap();

    /**
     * Registers the value under the key, replacing any earlier one.
     */
    public void register(Object key, Object value) {
        services.put(key, value);
    }

    /**
     * Returns the value registered under the key, or null.
     */
    public Object lookup(Object key) {
        return services.get(key);
    }
}
