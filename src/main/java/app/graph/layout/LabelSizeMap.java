/*
 * Node map whose lookups delegate to the LayoutModel's getLabelSize, so values follow the model
 * without being stored here.
 */
package app.graph.layout;

import app.reflect.TreeNode;
import app.util.MapAdapter;

/**
 * Node map representing the size of labels, as provided by the layout model.
 */
class LabelSizeMap extends MapAdapter {
    /**
     * Creates this map within the designated owner.
     */
    LabelSizeMap(LayoutModel lp) {
        owner = lp;
    }

    /**
     * Returns the label size the layout model provides for the designated node.
     */
    public Object get(Object obj) {
        // Keys that are not TreeNodes make the cast fail.
        return owner.getLabelSize((TreeNode) obj);
    }

    /**
     * Reference to current layout model.
     */
    private final LayoutModel owner;
}
