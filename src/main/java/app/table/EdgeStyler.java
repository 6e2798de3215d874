/*
 * Profile role: styles the edges of a view.
 */
package app.table;

public interface EdgeStyler {
}
