/*
 * The read context of the handlers that parse GraphML elements into view objects: the graph being
 * read (getConfig), the object being read at the moment (such as the graph node whose data is
 * parsed), and the parse handlers. resolve turns a DOM node into the object the first handler makes
 * of it, and any other key into the value registered under it.
 */
package app.io.graphml.input;

import app.reflect.Config;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class ParseContext extends ReadContext {
    private final Config config;
    private final List handlers = new ArrayList();
    private Object currentObject;

    public ParseContext(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }

    /**
     * Adds a handler; resolve asks the handlers in the order they were added.
     */
    public void addHandler(ParseHandler handler) {
        handlers.add(handler);
    }

    /**
     * A DOM node is offered to the handlers in order until one sets a result, which is returned
     * (null when none does). Any other key gives the value registered under it, or null.
     */
    public Object resolve(Object key) {
        if (key instanceof Node) {
            ParseEvent event = new ParseEvent(this, (Node) key);
            for (int i = 0; i < handlers.size() && event.getResult() == null; i++) {
                ((ParseHandler) handlers.get(i)).processNodeLabel(event);
            }
            return event.getResult();
        }
        return lookup(key);
    }
}
