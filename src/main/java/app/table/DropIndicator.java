/*
 * Marks in a view where a drag would drop: paints the mark and tells the area it covers.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface DropIndicator {
    void paint(Graphics2D g);

    /**
     * Returns the area the mark covers, in model coordinates; an empty rectangle when there is none.
     */
    Rectangle getBounds();
}
