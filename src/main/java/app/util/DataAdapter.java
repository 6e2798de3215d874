/*
 * A ValueProviderAdapter that can also be written: a subclass overrides the writes it serves, and
 * every other write throws UnsupportedOperationException.
 */
package app.util;

public abstract class DataAdapter extends ValueProviderAdapter {
    public void setBool(Object key, boolean value) {
        throw new UnsupportedOperationException();
    }
}
