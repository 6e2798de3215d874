/*
 * Routes a set of edges in one of two ways: by copying them with their nodes into a mirror graph,
 * or by handing their end nodes to a node updater. When keepEdges is on and the source graph has a
 * PathChain, it gathers every node the edges touch through the chain and follows each chain
 * onward. It then copies those nodes and the edges into the mirror with an EdgeFactory. Otherwise
 * only the edges' own endpoints are gathered and passed on.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.TreeNode;
import app.table.layout.PathChain;
import app.util.Cursors;
import app.util.GraphCopier;
import app.util.LayoutHook;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class RouteOptimizer extends RouteBase {
    private boolean keepEdges;

    public RouteOptimizer(Graph graph) {
        // Uses the graph's own layout hook.
        this(graph, graph.getLayoutHook());
    }

    public RouteOptimizer(Graph graph, LayoutHook hook) {
        // The hook's graph is cast to Graph and used as the mirror, so a hook whose graph is not a
        // Graph throws ClassCastException.
        this(graph, hook, (Graph) hook.getGraph());
    }

    public RouteOptimizer(Graph graph, LayoutHook hook, Graph mirror) {
        super(graph, hook, mirror);
    }

    public boolean isKeepEdges() {
        return this.keepEdges;
    }

    public void setKeepEdges(boolean keepEdges) {
        this.keepEdges = keepEdges;
    }

    @Override
    protected void computeRoutes() {
        boolean skipCheck = NodeElement.skipCheck;
        // An empty edge set does nothing.
        if (!this.edges.isEmpty()) {
            Graph graph = this.getGraph();
            PathChain chain = graph.getChain();
            // Chain-aware copying needs both the flag and an existing chain. Without either,
            // control falls through to the endpoint path below.
            if (isKeepEdges() && chain != null) {
                Graph mirror = this.getMirrorGraph();
                // The new PathChain is built for the mirror but not kept in a local; only building
                // it matters here.
                if (mirror.getChain() == null) {
                    new PathChain(mirror);
                }
                Set nodes = new LinkedHashSet();
                Iterator edgeIter = this.edges.iterator();
                while (edgeIter.hasNext()) {
                    Edge edge = (Edge) edgeIter.next();
                    if (skipCheck) {
                        return;
                    }
                    // Chained edges contribute their chain ends rather than the edge's own
                    // endpoints.
                    if (chain.isChained(edge)) {
                        nodes.add(chain.sourceOf(edge));
                        nodes.add(chain.targetOf(edge));
                        if (!skipCheck) {
                            continue;
                        }
                    }
                    nodes.add(edge.getSource());
                    nodes.add(edge.getTarget());
                    if (skipCheck) {
                        break;
                    }
                }
                // follow each node's chain until a node already collected or the chain end (null)
                LinkedHashSet<TreeNode> successors = new LinkedHashSet<>();
                // null is seeded so that a walk reaching the chain end, where nextOf gives null,
                // stops on the failed add; null is removed again afterwards. Example: collected A
                // on chain A, B, C: nextOf(A) adds B, then C, then adding null fails, leaving B
                // and C.
                successors.add(null);
                Iterator nodeIter = nodes.iterator();
                while (nodeIter.hasNext()) {
                    TreeNode node = chain.nextOf((TreeNode) nodeIter.next());
                    while (successors.add(node)) {
                        node = chain.nextOf(node);
                    }
                }
                successors.remove(null);
                nodes.addAll(successors);
                // Copies only the gathered nodes and the original edges into the mirror. The
                // LinkedHashSet keeps the nodes in first-seen order.
                new GraphCopier(new EdgeFactory(this)).copy(graph, Cursors.nodeCursor(nodes), Cursors.edgeCursor(this.edges), mirror);
                if (!skipCheck) {
                    return;
                }
            }
            Set nodes = new LinkedHashSet();
            Iterator iterator = this.edges.iterator();
            while (iterator.hasNext()) {
                Edge edge = (Edge) iterator.next();
                nodes.add(edge.getSource());
                nodes.add(edge.getTarget());
                if (skipCheck) {
                    return;
                }
            }
            // Each endpoint appears once even when many edges share it, because nodes is a set.
            this.nodeUpdater.apply(nodes, this.edges);
            return;
        }
    }

    @Override
    protected NodeElement createSegment(TreeNode sourceNode, TreeNode targetNode) {
        // Segments are made by EdgeFactory.create from the two nodes.
        return EdgeFactory.create(sourceNode, targetNode);
    }
}
