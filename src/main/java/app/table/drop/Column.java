/*
 * A column of a table node. Labels are bound to a column through ColumnNodeLabelModel; GraphML
 * refers to a column by the id an IdProvider gives it.
 */
package app.table.drop;

public class Column {
    /**
     * Room kept inside the column on each side; null until set.
     */
    private app.geom.Spacing2D insets;
    /**
     * The columns nested in this one, in order.
     */
    private final java.util.List columns = new java.util.ArrayList();

    public app.geom.Spacing2D getInsets() {
        return insets;
    }

    public void setInsets(app.geom.Spacing2D insets) {
        this.insets = insets;
    }

    /**
     * Adds a column nested in this one, after the others.
     */
    public void addColumn(Column column) {
        columns.add(column);
    }

    /**
     * Returns a read-only view of the nested columns.
     */
    public java.util.List getColumns() {
        return java.util.Collections.unmodifiableList(columns);
    }
}
