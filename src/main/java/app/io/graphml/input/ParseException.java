/*
 * Thrown when a GraphML element cannot be parsed into a view object. It is unchecked, so it passes
 * through ParseContext.resolve, which readers call without a throws clause.
 */
package app.io.graphml.input;

public class ParseException extends RuntimeException {
    public ParseException(String message) {
        super(message);
    }
}
