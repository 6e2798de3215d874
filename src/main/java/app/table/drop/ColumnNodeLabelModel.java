/*
 * The label model of node labels that belong to a column of a table node. The model keeps the
 * label's offset from the column; each label's parameter names the column, whether the label sits
 * inside it, and its vertical position (0 top, 1 bottom). A label holds the model and the
 * parameter (Decoration.setLabelModel).
 */
package app.table.drop;

import app.table.Decoration;

public class ColumnNodeLabelModel {
    private final double offset;

    public ColumnNodeLabelModel(double offset) {
        this.offset = offset;
    }

    public double getOffset() {
        return offset;
    }

    public static Object createParameter(Column column, boolean inside, double verticalPosition) {
        return new Parameter(column, inside, verticalPosition);
    }

    /**
     * Returns the column the label's parameter binds it to.
     */
    public static Column getColumn(Decoration label) {
        return ((Parameter) label.getModelParameter()).column;
    }

    public static boolean isInside(Object parameter) {
        return ((Parameter) parameter).inside;
    }

    public static double getVerticalPosition(Object parameter) {
        return ((Parameter) parameter).position;
    }

    private static final class Parameter {
        final Column column;
        final boolean inside;
        final double position;

        Parameter(Column column, boolean inside, double position) {
            this.column = column;
            this.inside = inside;
            this.position = position;
        }
    }
}
