/*
 * Writes the items of write events that it knows, and marks those events handled.
 */
package app.io.graphml.output;

public interface WriteHandler {
    void writeDescriptor(WriteEvent event) throws WriteException;
}
