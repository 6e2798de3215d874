/*
 * The rectangle that the drawing of one edge covers, handed to a PathPainter with the edge's path.
 */
package app.table;

import java.awt.geom.Rectangle2D;

public class EdgeBounds extends Rectangle2D.Double {
    public EdgeBounds(Rectangle2D bounds) {
        super(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }
}
