/*
 * Parses the DOM node of a ParseEvent: a handler that knows the node sets the object it makes of
 * it as the event's result, and leaves other nodes alone.
 */
package app.io.graphml.input;

public interface ParseHandler {
    void processNodeLabel(ParseEvent event) throws ParseException;
}
