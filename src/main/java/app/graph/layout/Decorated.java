/*
 * The auto-bounds facet of a group element: the bounds of its content, the insets it keeps around
 * that content, and whether its frame follows the content (active).
 */
package app.graph.layout;

import app.geom.Spacing2D;

import java.awt.geom.Rectangle2D;

public interface Decorated {
    Rectangle2D getBounds();

    Spacing2D getInsets();

    boolean isActive();

    void setActive(boolean active);
}
