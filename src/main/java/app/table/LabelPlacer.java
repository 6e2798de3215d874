/*
 * Profile role: places the labels of a view.
 */
package app.table;

public interface LabelPlacer {
}
