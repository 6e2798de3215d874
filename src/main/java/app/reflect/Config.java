/*
 * Base of every graph: its node sequence and the data providers registered on it by key.
 */
package app.reflect;

import java.util.HashMap;
import java.util.Map;

public abstract class Config {
    private final Map dataProviders = new HashMap();

    public abstract NodeCursor nodes();

    public DataProvider getDataProvider(Object key) {
        return (DataProvider) dataProviders.get(key);
    }

    /**
     * Registers the provider under the key, replacing any earlier one.
     */
    public void setData(Object key, DataProvider provider) {
        dataProviders.put(key, provider);
    }

    public void removeData(Object key) {
        dataProviders.remove(key);
    }
}
