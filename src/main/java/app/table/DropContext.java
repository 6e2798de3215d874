/*
 * Where a drag currently is: the model point the dragged items would be dropped at.
 */
package app.table;

public class DropContext {
    final double x;
    final double y;

    public DropContext(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
