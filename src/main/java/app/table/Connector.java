/*
 * Profile role: joins items of a view with new edges.
 */
package app.table;

public interface Connector {
}
