/*
 * Adds every node passed to onNodeRemoved to the NodeCollection given at construction. Nothing is
 * filtered, so a node reported twice is added twice unless the collection itself rejects
 * duplicates.
 */
package app.graph.layout;

import app.reflect.NodeCollection;
import app.reflect.TreeNode;

/**
 * Collects removed nodes into a given collection.
 */

class NodeRemovalCollector implements NodeRemovalListener {
    /**
     * Initializes this listener by establishing the owner and the collection
     * of nodes for removal.
     */
    NodeRemovalCollector(LayoutModel lp, NodeCollection nc) {
        owner = lp;
        nodesToBeRemoved = nc;
    }

    /**
     * Records the node within the collection of nodes to be collected.
     */
    public void onNodeRemoved(TreeNode tn) {
        nodesToBeRemoved.add(tn);
    }

    /**
     * Stored reference to owning model.
     */
    private final LayoutModel owner;
    /**
     * Collection to which removed nodes are added.
     */
    private final NodeCollection nodesToBeRemoved;
}
