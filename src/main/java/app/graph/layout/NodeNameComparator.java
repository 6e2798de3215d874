/*
 * Sorts nodes by the label each node's own graph gives it, using String.compareTo, so the ordering
 * is case-sensitive.
 */
package app.graph.layout;

import app.table.Graph;
import app.reflect.TreeNode;

import java.util.Comparator;

/**
 * Sorts nodes by named label.
 */

class NodeNameComparator implements Comparator {
    /**
     * Compares two nodes by their labels.
     */
    public int compare(Object ob1, Object ob2) {
        TreeNode a1 = (TreeNode) ob1;
        TreeNode a2 = (TreeNode) ob2;
        Graph graph1 = (Graph) a1.getGraph();
        Graph graph2 = (Graph) a2.getGraph();
        // A null label from either graph causes a NullPointerException.
        return graph1.getLabel(a1).compareTo(graph2.getLabel(a2));
    }
}
