/*
 * Profile role: routes the edges of a view.
 */
package app.table;

public interface EdgeRouter {
}
