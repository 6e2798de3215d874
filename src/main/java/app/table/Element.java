/*
 * A label of the view (a node's Decoration or an EdgeLabel): something drawn in a box, which may be
 * turned, that hit tests and label layouts work with.
 */
package app.table;

import app.geom.OrientedRect;

public interface Element {
    /**
     * Returns the label's box in model coordinates.
     */
    OrientedRect getShape();
}
