/*
 * An item a SelectionModel can hold.
 */
package app.table;

public interface SelectableItem {
}
