/*
 * A named set of option settings, in the order they were first set.
 */
package app.option;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OptionHandler {
    private final String name;
    private final Map settings = new LinkedHashMap();

    public OptionHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void set(String key, Object value) {
        settings.put(key, value);
    }

    /**
     * Hands every setting to the writer.
     */
    public void write(PropertiesOptionWriter writer) {
        for (Iterator it = settings.entrySet().iterator(); it.hasNext();) {
            Map.Entry setting = (Map.Entry) it.next();
            writer.writeOption(this, (String) setting.getKey(), setting.getValue());
        }
    }
}
