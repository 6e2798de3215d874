/*
 * Base of the node maps that work out each value on lookup instead of storing it: a subclass
 * answers get, and the typed reads are derived from that answer.
 */
package app.util;

import app.reflect.NodeMap;

public abstract class MapAdapter extends NodeMap {
    public abstract Object get(Object key);

    public boolean getBool(Object key) {
        return Boolean.TRUE.equals(get(key));
    }

    public int getInt(Object key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public double getDouble(Object key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).doubleValue();
    }
}
