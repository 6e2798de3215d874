/*
 * The label model of node labels that belong to a row of a table node. The model keeps the
 * label's offset from the row; each label's parameter names the row, whether the label sits inside
 * it, and its horizontal position (0 left, 1 right). A label holds the model and the parameter
 * (Decoration.setLabelModel).
 */
package app.table.drop;

import app.table.Decoration;

public class RowNodeLabelModel {
    private final double offset;

    public RowNodeLabelModel(double offset) {
        this.offset = offset;
    }

    public double getOffset() {
        return offset;
    }

    public static Object createParameter(Row row, boolean inside, double horizontalPosition) {
        return new Parameter(row, inside, horizontalPosition);
    }

    /**
     * Returns the row the label's parameter binds it to.
     */
    public static Row getRow(Decoration label) {
        return ((Parameter) label.getModelParameter()).row;
    }

    public static boolean isInside(Object parameter) {
        return ((Parameter) parameter).inside;
    }

    public static double getHorizontalPosition(Object parameter) {
        return ((Parameter) parameter).position;
    }

    private static final class Parameter {
        final Row row;
        final boolean inside;
        final double position;

        Parameter(Row row, boolean inside, double position) {
            this.row = row;
            this.inside = inside;
            this.position = position;
        }
    }
}
