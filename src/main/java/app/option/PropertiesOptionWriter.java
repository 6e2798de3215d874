/*
 * Writes option settings into Properties as handlerName.key = value.
 */
package app.option;

import java.util.Properties;

public class PropertiesOptionWriter {
    private final Properties properties;

    public PropertiesOptionWriter(Properties properties) {
        this.properties = properties;
    }

    public void writeOption(OptionHandler handler, String key, Object value) {
        // Joins the handler name and key with a dot, so handler "layout" and key "grid" give
        // "layout.grid"; a repeated key replaces its earlier value.
        properties.setProperty(handler.getName() + "." + key, String.valueOf(value));
    }
}
