/*
 * Base of the node maps that work out each value on lookup instead of storing it: a subclass
 * answers get, and the typed reads that NodeMap derives from get follow it.
 */
package app.util;

import app.reflect.NodeMap;

public abstract class MapAdapter extends NodeMap {
    public abstract Object get(Object key);
}
