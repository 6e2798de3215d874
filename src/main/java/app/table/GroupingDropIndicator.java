/*
 * Highlights the node a grouping drop would land on, painting it and reporting its bounds through
 * the controller. Both paint and getBounds recompute the target from the controller's current
 * dragged item and drop context, so they agree for the same drag state.
 */
package app.table;

import app.reflect.TreeNode;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class GroupingDropIndicator implements DropIndicator {
    private final GroupingDropController controller;

    GroupingDropIndicator(GroupingDropController groupingDropController) {
        this.controller = groupingDropController;
    }

    @Override
    public void paint(Graphics2D g) {
        TreeNode dropTarget = this.findDropTarget();
        if (dropTarget != null) {
            RenderedNode paintable = this.controller.getView().nodeFor(dropTarget);
            this.controller.paintNode(g, paintable);
        }
    }

    @Override
    public Rectangle getBounds() {
        TreeNode dropTarget = this.findDropTarget();
        if (dropTarget != null) {
            RenderedNode paintable = this.controller.getView().nodeFor(dropTarget);
            return this.controller.getShape(paintable).getBounds();
        }
        // Returns an empty rectangle with negative size when there is no node target.
        return new Rectangle(0, 0, -1, -1);
    }

    private TreeNode findDropTarget() {
        Object draggedItem = GroupingDropController.getDraggedItem(this.controller);
        DropContext ctx = GroupingDropController.getDropContext(this.controller);
        Object result = this.controller.getGroupingDropTarget(draggedItem, ctx);
        // A null result, or a target that is not a TreeNode, counts as no target.
        if (result instanceof TreeNode) {
            return (TreeNode) result;
        }
        return null;
    }
}
