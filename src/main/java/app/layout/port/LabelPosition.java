/*
 * A label model parameter: a position relative to the owner and the label's up vector, which is
 * (0, -1) for an upright label.
 */
package app.layout.port;

public class LabelPosition {
    public final double x;
    public final double y;
    public final double upX;
    public final double upY;

    public LabelPosition(double x, double y) {
        this(x, y, 0, -1);
    }

    public LabelPosition(double x, double y, double upX, double upY) {
        this.x = x;
        this.y = y;
        this.upX = upX;
        this.upY = upY;
    }
}
