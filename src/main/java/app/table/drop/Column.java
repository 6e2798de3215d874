/*
 * A column of a table node. Labels are bound to a column through ColumnNodeLabelModel; GraphML
 * refers to a column by the id an IdProvider gives it.
 */
package app.table.drop;

public class Column {
}
