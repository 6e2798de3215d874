/*
 * The target end of an item: the node it ends at.
 */
package app.table;

import app.reflect.TreeNode;

final class TargetEndpoint {
    final TreeNode node;

    TargetEndpoint(TreeNode node) {
        this.node = node;
    }
}
