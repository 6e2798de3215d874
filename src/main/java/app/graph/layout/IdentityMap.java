/*
 * Node map whose lookup returns the key itself, mapping each node to itself.
 */
package app.graph.layout;

import app.util.MapAdapter;

/**
 * Node map which is used to provide context identity.
 */
class IdentityMap extends MapAdapter {
    /**
     * Initializes this map.
     */
    IdentityMap() {
    }

    /**
     * Returns node context.
     */
    public Object get(Object obj) {
        return obj;
    }
}
