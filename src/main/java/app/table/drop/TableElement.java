/*
 * An element of a table node (the table, a column or a row) that owns node labels. Its labels are
 * placed by its own label models, not added to a graph element.
 */
package app.table.drop;

import app.table.Decoration;

public class TableElement {
    /**
     * Creates a new label for this table element.
     */
    public Decoration createNodeLabel() {
        return new Decoration();
    }
}
