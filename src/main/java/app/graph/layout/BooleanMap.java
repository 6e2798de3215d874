/*
 * Exposes LayoutModel.isEnabled as a node map, both as a primitive through getBool and as a boxed
 * value through get. Nothing is stored, so answers track the model.
 */
package app.graph.layout;

import app.reflect.TreeNode;
import app.util.MapAdapter;

/**
 * Node map representing layout enabled status.
 */
class BooleanMap extends MapAdapter {
    /**
     * Initializes this node map.
     */
    BooleanMap(LayoutModel lp) {
        owner = lp;
    }

    /**
     * Returns <code>true</code> if the specified node is enabled in the layout model.
     */
    public boolean getBool(Object obj) {
        return owner.isEnabled((TreeNode) obj);
    }

    /**
     * Returns boolean value for current enabled state.
     */
    public Object get(Object obj) {
        // Returns the shared Boolean constants, so an identity comparison with Boolean.TRUE works.
        return owner.isEnabled((TreeNode) obj) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Reference to layout model.
     */
    private final LayoutModel owner;
}
