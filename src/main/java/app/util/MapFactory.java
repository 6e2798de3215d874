/*
 * Creates the maps that hold values per node.
 */
package app.util;

import app.reflect.MutableNodeMap;

public final class MapFactory {
    private MapFactory() {
    }

    public static MutableNodeMap createNodeMap() {
        return new MutableNodeMap();
    }
}
