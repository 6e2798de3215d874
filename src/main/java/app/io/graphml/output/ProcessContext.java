/*
 * One model handed to the element processors, with the writer and the write context.
 */
package app.io.graphml.output;

/**
 * Model, writer and write context are fixed at construction; only handled changes, starting false,
 * and an ElementProcessor that writes the model sets it through setHandled.
 */
public class ProcessContext {
    private final Object model;
    private final GraphMLWriter writer;
    private final WriteContext writeContext;
    private boolean handled;

    public ProcessContext(Object model, GraphMLWriter writer, WriteContext writeContext) {
        this.model = model;
        this.writer = writer;
        this.writeContext = writeContext;
    }

    public Object getModel() {
        return model;
    }

    public GraphMLWriter getWriter() {
        return writer;
    }

    public WriteContext getWriteContext() {
        return writeContext;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Takes any value, so a flag once set can be cleared again.
     */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
