/*
 * A hash-based map from any key to a value that serves as both DataProvider and DataAcceptor.
 * The typed reads derive from get, so a subclass that answers get serves them too. Missing
 * numbers read as 0 and missing flags as false.
 */
package app.reflect;

import java.util.HashMap;
import java.util.Map;

public class DataMap implements EdgeMap {
    private final Map values = new HashMap();

    public Object get(Object key) {
        return values.get(key);
    }

    public int getInt(Object key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public double getDouble(Object key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    public boolean getBool(Object key) {
        return Boolean.TRUE.equals(get(key));
    }

    public void set(Object key, Object value) {
        values.put(key, value);
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    public void setValue(Object key, Object value) {
        values.put(key, value);
    }

    public void setValue(Object key, int value) {
        values.put(key, value);
    }

    public void setValue(Object key, double value) {
        values.put(key, value);
    }

    public void setValue(Object key, boolean value) {
        values.put(key, value);
    }
}
