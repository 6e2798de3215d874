/*
 * An immutable spacing around a rectangle: the room kept on its top, left, bottom and right sides.
 */
package app.geom;

import java.awt.Insets;

public class Spacing2D {
    public final double top;
    public final double left;
    public final double bottom;
    public final double right;

    public Spacing2D(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public Spacing2D(Insets insets) {
        this(insets.top, insets.left, insets.bottom, insets.right);
    }

    public String toString() {
        return "Spacing2D[top=" + top + ", left=" + left + ", bottom=" + bottom + ", right=" + right + "]";
    }
}
