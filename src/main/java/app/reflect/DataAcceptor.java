/*
 * Write access to values stored per key, the counterpart of DataProvider.
 */
package app.reflect;

public interface DataAcceptor {
    void setValue(Object key, Object value);

    void setValue(Object key, int value);

    void setValue(Object key, double value);

    void setValue(Object key, boolean value);
}
