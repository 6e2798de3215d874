/*
 * Node map that LayoutHelper installs under the insets key. Each lookup asks the helper for the
 * node's decoration insets and falls back to 15 on every side when there are none.
 */
package app.graph.layout;

import app.geom.Spacing2D;
import app.reflect.TreeNode;
import app.util.MapAdapter;

/**
 * Node map representing the designated insets for nodes, substituting default
 * values if necessary.
 */
class InsetsMap extends MapAdapter {
    /**
     * Initializes this insets map with the given caller.
     */
    InsetsMap(LayoutHelper helper) {
        // A single default instance is shared by every node without a decoration.
        defaultInsets = new Spacing2D(15.0D, 15.0D, 15D, 15D);
        owner = helper;
    }

    /**
     * Solicits insets from the owning helper, defaulting if required.
     */
    public Object get(Object obj) {
        // Keys must be TreeNodes, or the cast throws ClassCastException.
        Spacing2D insets = owner.getNodeInsets(LayoutHelper.getGraph(owner), (TreeNode) obj);
        return insets != null ? insets : defaultInsets;
    }

    /**
     * Default value for context insets.
     */
    private final Spacing2D defaultInsets;
    /**
     * Reference to enclosing class.
     */
    private final LayoutHelper owner;
}
