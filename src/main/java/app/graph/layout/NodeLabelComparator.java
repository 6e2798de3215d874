/*
 * Orders nodes for sorting. Nodes the model does not report as placed come first, and the rest are
 * ordered by the label their graph holds for them, so unplaced node B sorts before placed node A.
 */
package app.graph.layout;

import app.table.Graph;
import app.reflect.TreeNode;

import java.util.Comparator;

/**
 * Sorts nodes by named label.
 */

class NodeLabelComparator implements Comparator {
    NodeLabelComparator(LayoutModel lp) {
        model = lp;
    }

    /**
     * Compares two nodes. Nodes that are not placed come before placed ones;
     * nodes with the same placed status are ordered by label.
     */
    public int compare(Object o1, Object o2) {
        TreeNode a1 = (TreeNode) o1;
        TreeNode a2 = (TreeNode) o2;
        // Placement is read from the layout model, not from the graph.
        boolean placed1 = model.isPlaced(a1);
        boolean placed2 = model.isPlaced(a2);
        if (placed1 && !placed2) {
            return 1;
        }
        if (!placed1 && placed2) {
            return -1;
        } else {
            String label1 = ((Graph) a1.getGraph()).getLabel(a1);
            String label2 = ((Graph) a2.getGraph()).getLabel(a2);
            return placed1 != placed2 ? 0 : label1.compareTo(label2);
        }
    }

    /**
     * Model used to retrieve placed status.
     */
    LayoutModel model;
}
