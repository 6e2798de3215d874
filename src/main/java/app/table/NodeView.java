/*
 * A node as some view places it.
 */
package app.table;

public interface NodeView {
}
