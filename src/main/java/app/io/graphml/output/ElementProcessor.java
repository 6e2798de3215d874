/*
 * Writes the models it knows (label models and their parameters) and marks the context handled.
 */
package app.io.graphml.output;

public interface ElementProcessor {
    void process(ProcessContext context) throws WriteException;
}
