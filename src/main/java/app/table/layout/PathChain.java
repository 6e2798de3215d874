/*
 * The chains of a view graph: paths of edges that together stand for one longer route. link adds an
 * edge to a chain, so that its target follows its source; a chained edge's chain runs from the
 * first node before it to the last node after it. A chain is a path: links must not close a cycle.
 * Making a PathChain for a graph sets it as that graph's chain.
 */
package app.table.layout;

import app.reflect.Edge;
import app.reflect.TreeNode;
import app.table.Graph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PathChain {
    private final Map next = new HashMap();
    private final Map previous = new HashMap();
    private final Set chained = new HashSet();

    public PathChain(Graph graph) {
        graph.setChain(this);
    }

    public void link(Edge edge) {
        chained.add(edge);
        next.put(edge.source(), edge.target());
        previous.put(edge.target(), edge.source());
    }

    public boolean isChained(Edge edge) {
        return chained.contains(edge);
    }

    /**
     * Returns the node after the given one on its chain, or null at the chain's end.
     */
    public TreeNode nextOf(TreeNode node) {
        return (TreeNode) next.get(node);
    }

    /**
     * Returns the first node of the edge's chain.
     */
    public TreeNode sourceOf(Edge edge) {
        TreeNode node = edge.source();
        while (previous.containsKey(node)) {
            node = (TreeNode) previous.get(node);
        }
        return node;
    }

    /**
     * Returns the last node of the edge's chain.
     */
    public TreeNode targetOf(Edge edge) {
        TreeNode node = edge.target();
        while (next.containsKey(node)) {
            node = (TreeNode) next.get(node);
        }
        return node;
    }
}
