/*
 * An element whose size has bounds: the size it has, the size it prefers and the largest it
 * may take.
 */
package app.table;

import app.geom.Size2D;

public interface Scalable {
    Size2D getSize();

    Size2D computePreferredSize();

    Size2D getMaximumSize();
}
