/*
 * One DOM node offered to the parse handlers: the context it is read in, the node, and the object
 * a handler made of it (null until one does).
 */
package app.io.graphml.input;

import org.w3c.dom.Node;

public class ParseEvent {
    private final ParseContext context;
    private final Node node;
    private Object result;

    public ParseEvent(ParseContext context, Node node) {
        this.context = context;
        this.node = node;
    }

    public ParseContext getContext() {
        return context;
    }

    public Node getNode() {
        return node;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
