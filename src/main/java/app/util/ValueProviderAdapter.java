/*
 * Base of data providers that answer only some kinds of read: a subclass overrides the reads it
 * serves, and every other read throws UnsupportedOperationException.
 */
package app.util;

import app.reflect.DataProvider;

public abstract class ValueProviderAdapter implements DataProvider {
    public Object get(Object key) {
        throw new UnsupportedOperationException();
    }

    public int getInt(Object key) {
        throw new UnsupportedOperationException();
    }

    public double getDouble(Object key) {
        throw new UnsupportedOperationException();
    }

    public boolean getBool(Object key) {
        throw new UnsupportedOperationException();
    }
}
