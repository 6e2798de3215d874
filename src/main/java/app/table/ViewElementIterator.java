/*
 * The element iterator the view graph hands out: it visits the graph's nodes and then its edges as
 * they were when it was made, one node or edge per batch, and collects of each what the flags mask
 * picks. Reversed, it visits edges last to first and then nodes last to first, each mirrored, so it
 * yields exactly the forward sequence backwards. Nodes and edges that give nothing are skipped.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.TreeNode;

import java.util.ArrayList;
import java.util.List;

final class ViewElementIterator extends GraphElementIterator {
    private final boolean reversed;
    private final List nodes = new ArrayList();
    private final List edges = new ArrayList();
    /**
     * How many nodes and edges have been visited.
     */
    private int visited;

    ViewElementIterator(Graph graph, int flags, boolean reversed) {
        super(graph, flags);
        this.reversed = reversed;
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            nodes.add(c.node());
        }
        for (EdgeCursor c = graph.edges(); c.hasCurrent(); c.advance()) {
            edges.add(c.current());
        }
    }

    void collect() {
        int total = nodes.size() + edges.size();
        while (items.isEmpty() && visited < total) {
            int i = reversed ? total - 1 - visited : visited;
            visited++;
            if (i < nodes.size()) {
                if (reversed) {
                    addNodeMembersReversed((TreeNode) nodes.get(i));
                } else {
                    addNodeMembers((TreeNode) nodes.get(i));
                }
            } else if (reversed) {
                addEdgeMembersReversed((Edge) edges.get(i - nodes.size()));
            } else {
                addEdgeMembers((Edge) edges.get(i - nodes.size()));
            }
        }
    }
}
