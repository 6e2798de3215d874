/*
 * Read access to values stored per key: per node, per edge or per graph.
 */
package app.reflect;

public interface DataProvider {
    Object get(Object key);

    int getInt(Object key);

    double getDouble(Object key);

    boolean getBool(Object key);
}
