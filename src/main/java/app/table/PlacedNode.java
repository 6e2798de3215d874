/*
 * A node of the graph as placed by a mapping (see AffineNodeMapper).
 */
package app.table;

import app.reflect.TreeNode;

class PlacedNode implements NodeView {
    final TreeNode node;

    PlacedNode(TreeNode node) {
        this.node = node;
    }
}
