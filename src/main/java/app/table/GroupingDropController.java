/*
 * Follows a drag in a view that may drop items into a group node. update records the dragged item
 * and where it is; the grouping drop target is then the topmost group node of the view graph's
 * hierarchy (LayoutModel) under the drop point that is neither the dragged node nor inside it.
 * The target is highlighted by outlining its frame.
 */
package app.table;

import app.graph.layout.LayoutModel;
import app.reflect.NodeCursor;
import app.reflect.TreeNode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class GroupingDropController {
    private static final Color HIGHLIGHT = new Color(255, 128, 0);

    private final RealizerSettings view;
    private Object draggedItem;
    private DropContext dropContext;

    public GroupingDropController(RealizerSettings view) {
        this.view = view;
    }

    /**
     * Records the item being dragged and where it would drop; null for both ends the drag.
     */
    public void update(Object draggedItem, DropContext dropContext) {
        this.draggedItem = draggedItem;
        this.dropContext = dropContext;
    }

    static Object getDraggedItem(GroupingDropController controller) {
        return controller.draggedItem;
    }

    static DropContext getDropContext(GroupingDropController controller) {
        return controller.dropContext;
    }

    public RealizerSettings getView() {
        return view;
    }

    /**
     * Returns the group node the dragged item would drop into, or null.
     */
    public Object getGroupingDropTarget(Object dragged, DropContext context) {
        Graph graph = view.getGraph();
        LayoutModel hierarchy = LayoutModel.forGraph(graph);
        if (context == null || hierarchy == null) {
            return null;
        }
        TreeNode target = null;
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            TreeNode node = c.node();
            if (hierarchy.isEnabled(node) && !isWithin(hierarchy, node, dragged)
                    && graph.getElement(node).containsPoint(context.x, context.y)) {
                target = node;
            }
        }
        return target;
    }

    /**
     * Tells whether the node is the dragged item or sits inside it.
     */
    private static boolean isWithin(LayoutModel hierarchy, TreeNode node, Object dragged) {
        for (TreeNode n = node; n != null; n = hierarchy.getParent(n)) {
            if (n == dragged) {
                return true;
            }
        }
        return false;
    }

    public Shape getShape(RenderedNode node) {
        return node.element.getBoundsExact();
    }

    public void paintNode(Graphics2D g, RenderedNode node) {
        g.setColor(HIGHLIGHT);
        g.setStroke(new BasicStroke(3));
        g.draw(getShape(node));
    }
}
