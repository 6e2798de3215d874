/*
 * Keeps the named port configurations that ports are drawn with (Port.getConfiguration): a
 * ConfigurationRegistry under the names that the port readers call.
 */
package app.table;

import java.util.Map;
import java.util.Set;

public class PortFactory extends ConfigurationRegistry {
    public Set getConfigurations() {
        return getConfigurationNames();
    }

    public void addConfiguration(String name, Map configuration) {
        setConfiguration(name, configuration);
    }
}
