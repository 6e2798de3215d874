/*
 * Thrown when a value cannot be written as GraphML.
 */
package app.io.graphml.output;

public class WriteException extends Exception {
    public WriteException(String message) {
        super(message);
    }
}
