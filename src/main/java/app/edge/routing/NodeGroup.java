/*
 * Edges routed as one bundle because they share a port data object at a node: at their source
 * (atTarget false) or at their target. Two groups are equal when node, port data (by identity)
 * and side match. A group holds its edges, the bend points its edges share, a set of those points
 * for quick lookup (they are excluded from the group penalty), a done flag for collecting the
 * bends once, and the largest margin of its edges at the group's end.
 */
package app.edge.routing;

import app.reflect.TreeNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodeGroup {
    private final TreeNode node;
    private final Object portData;
    final boolean atTarget;
    private final ArrayList edges = new ArrayList();
    private final ArrayList bends = new ArrayList();
    private final HashSet excluded = new HashSet();
    private boolean done;
    double maxCost;

    public NodeGroup(TreeNode node, Object portData, boolean atTarget) {
        this.node = node;
        this.portData = portData;
        this.atTarget = atTarget;
    }

    /**
     * Adds the point unless the group holds it already.
     */
    public void addBend(BendPoint bend) {
        if (excluded.add(bend)) {
            bends.add(bend);
        }
    }

    public void removeBend(BendPoint bend) {
        if (excluded.remove(bend)) {
            bends.remove(bend);
        }
    }

    static List getEdges(NodeGroup group) {
        return group.edges;
    }

    static List getBends(NodeGroup group) {
        return group.bends;
    }

    static Set getExcluded(NodeGroup group) {
        return group.excluded;
    }

    static boolean isDone(NodeGroup group) {
        return group.done;
    }

    static void setDone(NodeGroup group, boolean done) {
        group.done = done;
    }

    static void setMaxCost(NodeGroup group, double maxCost) {
        group.maxCost = maxCost;
    }

    public boolean equals(Object o) {
        if (!(o instanceof NodeGroup)) {
            return false;
        }
        NodeGroup other = (NodeGroup) o;
        return node == other.node && portData == other.portData && atTarget == other.atTarget;
    }

    public int hashCode() {
        return (System.identityHashCode(node) * 31 + System.identityHashCode(portData)) * 2 + (atTarget ? 1 : 0);
    }
}
