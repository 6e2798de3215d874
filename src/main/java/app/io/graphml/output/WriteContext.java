/*
 * What a GraphML write has at hand: the writer, the graph being written, the stack of objects
 * being written (outermost first) and the services registered by type, such as a ClassNameMapper
 * or an IdProvider.
 */
package app.io.graphml.output;

import app.reflect.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteContext {
    private final XmlWriter writer;
    private final Config config;
    private final List objectStack = new ArrayList();
    private final Map services = new HashMap();

    public WriteContext(XmlWriter writer, Config config) {
        this.writer = writer;
        this.config = config;
    }

    public XmlWriter getWriter() {
        return writer;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns the stack of objects being written; callers push and pop on it.
     */
    public List getObjectStack() {
        return objectStack;
    }

    public void register(Class type, Object service) {
        services.put(type, service);
    }

    /**
     * Returns the service registered for the type, or null.
     */
    public Object lookup(Class type) {
        return services.get(type);
    }
}
