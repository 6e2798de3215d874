/*
 * Keeps named configurations (for labels, and for ports through PortFactory). A configuration is
 * a map of the roles that draw a label or port, filled by the library user; the default one is
 * empty and is not kept under a name.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationRegistry {
    private final Map defaultConfiguration = new HashMap();
    private final Map configurations = new HashMap();

    public Map getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * Returns a read-only live view of the names.
     */
    public Set getConfigurationNames() {
        return Collections.unmodifiableSet(configurations.keySet());
    }

    /**
     * Keeps the configuration under the name, replacing any earlier one.
     */
    public void setConfiguration(String name, Map configuration) {
        configurations.put(name, configuration);
    }
}
