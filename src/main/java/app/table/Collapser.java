/*
 * Profile role: folds and unfolds parts of a view.
 */
package app.table;

public interface Collapser {
}
