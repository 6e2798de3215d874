/*
 * Creates the maps that hold values per node.
 */
package app.util;

import app.reflect.NodeMap;

public final class MapFactory {
    private MapFactory() {
    }

    public static NodeMap createNodeMap() {
        return new NodeMap();
    }
}
