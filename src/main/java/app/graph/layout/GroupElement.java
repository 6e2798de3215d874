/*
 * What a group node element offers beyond a plain node: whether it is open, the bounds it takes
 * before margins, and a way to lay it out again at once.
 */
package app.graph.layout;

import java.awt.geom.Rectangle2D;

public interface GroupElement {
    boolean isExpanded();

    Rectangle2D getOuterBounds();

    void revalidateLayout();
}
