/*
 * A data provider that reads the wrapped provider under the owner's counterpart of each key.
 * Keys without a counterpart read as null, 0 or false.
 */
package app.layout.port;

import app.reflect.DataProvider;

class KeyMappingDataProvider implements DataProvider {
    private final GraphForwarder owner;
    private final DataProvider delegate;

    KeyMappingDataProvider(GraphForwarder owner, DataProvider delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    protected Object translateKey(Object item) {
        return owner.translate(item);
    }

    public Object get(Object item) {
        Object key = translateKey(item);
        return key == null ? null : delegate.get(key);
    }

    public int getInt(Object item) {
        Object key = translateKey(item);
        return key == null ? 0 : delegate.getInt(key);
    }

    public double getDouble(Object item) {
        Object key = translateKey(item);
        return key == null ? 0 : delegate.getDouble(key);
    }

    public boolean getBool(Object item) {
        Object key = translateKey(item);
        return key != null && delegate.getBool(key);
    }
}
