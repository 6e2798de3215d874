/*
 * Profile role: styles the nodes of a view.
 */
package app.table;

public interface NodeStyler {
}
