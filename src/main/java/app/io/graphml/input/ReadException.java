/*
 * Thrown when GraphML content cannot be read into the model.
 */
package app.io.graphml.input;

public class ReadException extends Exception {
    public ReadException(String message) {
        super(message);
    }
}
