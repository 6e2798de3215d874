/*
 * An item that callers link together (see LinkedItem).
 */
package app.layout.port;

public interface Element {
}
