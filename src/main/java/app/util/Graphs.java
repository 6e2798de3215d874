/*
 * Graph helpers: the maps that hold values per graph item.
 */
package app.util;

import app.reflect.DataMap;

public final class Graphs {
    private Graphs() {
    }

    public static DataMap newDataMap() {
        return new DataMap();
    }
}
