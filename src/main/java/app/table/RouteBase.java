/*
 * Base of the route operations on a set of edges of a view graph. It holds the graph, the layout
 * hook that copies into the mirror graph, the mirror graph, the edge set and the node updater.
 * computeRoutes(Collection) takes the edges to work on and runs the subclass's computeRoutes. The
 * node updater that a base starts with copies the nodes and edges it is handed into the mirror
 * graph through the hook.
 */
package app.table;

import app.reflect.TreeNode;
import app.util.Cursors;
import app.util.GraphCopier;
import app.util.LayoutHook;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RouteBase {
    private final Graph graph;
    private final LayoutHook hook;
    private final Graph mirror;
    /**
     * The edges of the current run, in the order given.
     */
    protected final Set edges = new LinkedHashSet();
    protected NodeUpdater nodeUpdater = (nodes, edges) ->
            new GraphCopier(getLayoutHook()).copy(getGraph(), Cursors.nodeCursor(nodes), Cursors.edgeCursor(edges), getMirrorGraph());

    protected RouteBase(Graph graph, LayoutHook hook, Graph mirror) {
        this.graph = graph;
        this.hook = hook;
        this.mirror = mirror;
    }

    public Graph getGraph() {
        return graph;
    }

    public LayoutHook getLayoutHook() {
        return hook;
    }

    public Graph getMirrorGraph() {
        return mirror;
    }

    /**
     * Works on the given edges of the graph, in their order.
     */
    public void computeRoutes(Collection edges) {
        this.edges.clear();
        this.edges.addAll(edges);
        computeRoutes();
    }

    protected abstract void computeRoutes();

    /**
     * Makes the element of a node that joins two nodes of a route.
     */
    protected abstract NodeElement createSegment(TreeNode sourceNode, TreeNode targetNode);
}
