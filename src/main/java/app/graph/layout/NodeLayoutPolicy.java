package app.graph.layout;

import app.table.NodeElement;
import app.geom.Spacing2D;

import java.awt.geom.Rectangle2D;

/**
 * Provides protocol definition for nodes which can dynamically adjust their geometry.
 */

public interface NodeLayoutPolicy {
    /**
     * Retrieves an outer-most bounding region for the specified element, including any insets, margins, or
     * borders.
     */
    public abstract Rectangle2D getBounds(NodeElement elmt);

    /**
     * Retrieves the insets for the specified element.
     */
    public abstract Spacing2D getInsets(NodeElement elmt);

    /**
     * Notifies the element that it must adjust its size based on its internal
     * contents.
     */
    public abstract void adjustSize(NodeElement elmt);
}
