/*
 * A row of a table node. Labels are bound to a row through RowNodeLabelModel; GraphML refers to a
 * row by the id an IdProvider gives it.
 */
package app.table.drop;

public class Row {
}
