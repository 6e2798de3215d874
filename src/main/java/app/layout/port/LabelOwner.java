/*
 * The item a label belongs to, seen by a label model as the offset of its upper-left corner.
 */
package app.layout.port;

public class LabelOwner {
    private final double x;
    private final double y;

    public LabelOwner(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
