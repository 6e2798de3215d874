/*
 * Is told about each node that is removed.
 */
package app.graph.layout;

import app.reflect.TreeNode;

public interface NodeRemovalListener {
    void onNodeRemoved(TreeNode node);
}
