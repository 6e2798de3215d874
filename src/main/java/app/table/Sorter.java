/*
 * Profile role: orders the items of a view.
 */
package app.table;

public interface Sorter {
}
