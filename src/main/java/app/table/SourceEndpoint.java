/*
 * The source end of an item: the node it starts at.
 */
package app.table;

import app.reflect.TreeNode;

final class SourceEndpoint {
    final TreeNode node;

    SourceEndpoint(TreeNode node) {
        this.node = node;
    }
}
