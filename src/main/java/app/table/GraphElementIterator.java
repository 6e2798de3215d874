/*
 * Lazily gathers graph elements into a buffer list and hands them out one at a time. Subclasses
 * implement collect to fill items, usually through the add helpers, which read the flags mask to
 * decide which related objects of a node or edge go in and in what order. hasNext creates the list
 * on first use and calls collect again whenever the cursor runs past the end, so the buffer is
 * refilled batch by batch. Iteration ends when a collect call adds nothing.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.reflect.Edge;
import app.reflect.TreeNode;

abstract class GraphElementIterator implements Iterator {
    final Graph graph;
    // Bit mask choosing which kinds of elements are collected.
    final int flags;
    /**
     * Current batch; null until the first hasNext call, which creates it through reset.
     */
    ArrayList items;
    /**
     * Position of the next item to hand out within items.
     */
    int index;

    protected GraphElementIterator(Graph graph, int flags) {
        this.graph = graph;
        this.flags = flags;
    }

    public boolean hasNext() {
        if (items == null) reset();
        // Also true for a fresh empty batch, where size minus one is -1, so the first call always
        // collects; the cursor is rewound and the list cleared before the subclass refills it.
        if (index > items.size() - 1) {
            index = 0;
            items.clear();
            collect();
        }
        return !items.isEmpty();
    }

    public Object next() {
        // hasNext refills the buffer when needed, so next works without a prior hasNext call.
        if (hasNext()) {
            return items.get(index++);
        }
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    void reset() {
        items = new ArrayList();
    }

    abstract void collect();

    /**
     * Adds, in this order, the edge (0x2), its source and target (0x4), its bends walked with a
     * BendIterator (0x8) and its bends read by index (0x20). Example: flags 0x6 yields edge,
     * source, target.
     */
    void addEdgeMembers(Edge edge) {
        if ((flags & 0x2) != 0) items.add(edge);
        EdgeReference edgeReference = graph.edgeReferenceOf(edge);
        if ((flags & 0x4) != 0) {
            items.add(edgeReference.getSource());
            items.add(edgeReference.getTarget());
        }
        if ((flags & 0x8) != 0) {
            BendIterator bendIterator = edgeReference.bends();
            while (bendIterator.hasNext()) {
                items.add(bendIterator.next());
                bendIterator.advance();
            }
        }
        if ((flags & 0x20) != 0) {
            for (int i = 0, j = edgeReference.bendCount(); i < j; i++) {
                items.add(edgeReference.bend(i));
            }
        }
    }

    /**
     * Adds the node itself (0x1), then its children by index (0x40), then its labels (0x10).
     */
    void addNodeMembers(TreeNode node) {
        if ((flags & 0x1) != 0) items.add(node);
        NodeElement element = graph.elementOf(node);
        if ((flags & 0x40) != 0) {
            for (int i = 0, j = element.childCount(); i < j; i++) {
                items.add(element.child(i));
            }
        }
        if ((flags & 0x10) != 0) {
            for (int i = 0, j = element.labelCount(); i < j; i++) {
                items.add(element.label(i));
            }
        }
    }

    /**
     * Mirror of addEdgeMembers: the groups and the items within each group come out in reverse, so
     * flags 0x6 yields target, source, edge.
     */
    void addEdgeMembersReversed(Edge edge) {
        EdgeReference edgeReference = graph.edgeReferenceOf(edge);
        if ((flags & 0x20) != 0) {
            for (int i = edgeReference.bendCount(); i-- > 0; ) {
                items.add(edgeReference.bend(i));
            }
        }
        if ((flags & 0x8) != 0) {
            BendIterator bendIterator = edgeReference.bends();
            // Starts at the last bend and steps back with previous.
            bendIterator.rewindToEnd();
            while (bendIterator.hasNext()) {
                items.add(bendIterator.next());
                bendIterator.previous();
            }
        }
        if ((flags & 0x4) != 0) {
            items.add(edgeReference.getTarget());
            items.add(edgeReference.getSource());
        }
        if ((flags & 0x2) != 0) items.add(edge);
    }

    /**
     * Mirror of addNodeMembers: labels from last to first, then children from last to first, then
     * the node.
     */
    void addNodeMembersReversed(TreeNode node) {
        NodeElement element = graph.elementOf(node);
        if ((flags & 0x10) != 0) {
            for (int i = element.labelCount(); i-- > 0; ) {
                items.add(element.label(i));
            }
        }
        if ((flags & 0x40) != 0) {
            for (int i = element.childCount(); i-- > 0; ) {
                items.add(element.child(i));
            }
        }
        if ((flags & 0x1) != 0) items.add(node);
    }
}
