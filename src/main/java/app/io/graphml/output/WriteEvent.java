/*
 * One item handed to the write handlers; the handler that writes it marks it handled.
 */
package app.io.graphml.output;

public class WriteEvent {
    private final WriteContext context;
    private final Object item;
    private boolean handled;

    public WriteEvent(WriteContext context, Object item) {
        this.context = context;
        this.item = item;
    }

    public WriteContext getContext() {
        return context;
    }

    public Object getItem() {
        return item;
    }

    public XmlWriter getWriter() {
        return context.getWriter();
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
