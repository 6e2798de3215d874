/*
 * Tests how RouteOptimizer carries requested edges into a mirror graph, and how
 * DelegatingLayoutHook relays copy callbacks to its LayoutHost. With keep-edges on and the graph
 * holding a PathChain, the chain's nodes are copied straight into the mirror and the node updater
 * is bypassed. Without a chain, each call hands its endpoints and edges to the nodeUpdater
 * instead. The fixture places nodes a, b, c, d at x 0, 100, 200, 300, so node order in a copy can
 * be read back from x values, and the calls list records callbacks in the order they happen.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Config;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.TreeNode;
import app.table.layout.PathChain;
import app.util.GraphCopier;
import java.util.*;
import org.junit.jupiter.api.Test;

class RouteOptimizerTest {
    final Graph graph = new Graph();
    final Node a = node(0), b = node(100), c = node(200), d = node(300);
    final Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c), da = graph.createEdge(d, a);
    final List<Object> calls = new ArrayList<>();

    Node node(double x) {
        Node node = graph.createNode();
        graph.getElement(node).setLocation(x, 0);
        return node;
    }

    /**
     * Reads each node's x in the order the graph's node cursor yields them, which lets tests check
     * both which nodes were copied and their order.
     */
    static List<Double> xs(Graph g) {
        List<Double> xs = new ArrayList<>();
        for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            xs.add(g.getElement(nc.node()).getX());
        }
        return xs;
    }

    @Test
    void keptEdgesCopyTheirWholeChainIntoTheMirror() {
        PathChain chain = new PathChain(graph);
        chain.link(ab);
        chain.link(bc);
        Graph mirror = new Graph();
        RouteOptimizer optimizer = new RouteOptimizer(graph, graph.getLayoutHook(), mirror);
        optimizer.setKeepEdges(true);
        // Failing inside the updater proves the chain path never falls back to it.
        optimizer.nodeUpdater = (nodes, edges) -> fail("no updater on the chain path");
        optimizer.computeRoutes(List.of(bc));
        // chain ends a and c first, then b found by following the chain from a
        assertEquals(List.of(0.0, 200.0, 100.0), xs(mirror));
        // All three chain nodes are copied but only the requested edge bc; its source is the copy
        // of b at x 100.
        assertEquals(1, mirror.edgeCount());
        Edge copy = mirror.edges().current();
        assertEquals(100.0, mirror.getElement(copy.source()).getX());
        // The copied edge is also registered in the mirror's own chain, with the copied b as its
        // chain source.
        assertTrue(mirror.getChain().isChained(copy));
        assertSame(copy.source(), mirror.getChain().sourceOf(copy));
    }

    @Test
    void otherwiseTheEndpointsGoToTheNodeUpdater() {
        RouteOptimizer optimizer = new RouteOptimizer(graph, graph.getLayoutHook(), new Graph());
        optimizer.nodeUpdater = (nodes, edges) -> calls.add(List.of(List.copyOf(nodes), List.copyOf(edges)));
        // Edges ab and da share node a, so the updater sees a, b, d once each, and the edges in
        // the order given.
        optimizer.computeRoutes(List.of(ab, da));
        optimizer.setKeepEdges(true); // no chain on the graph: still the updater
        optimizer.computeRoutes(List.of(bc));
        // An empty edge list produces no updater call, which is why calls ends with two entries.
        optimizer.computeRoutes(List.of());
        assertEquals(List.of(List.of(List.of(a, b, d), List.of(ab, da)), List.of(List.of(b, c), List.of(bc))), calls);
        // The recording updater copies nothing, so the mirror stays empty.
        assertEquals(0, optimizer.getMirrorGraph().nodeCount());
    }

    @Test
    void theDefaultUpdaterCopiesIntoTheHooksGraph() {
        // A bend at (50, 60) lets the test check that edge paths are copied along with the nodes.
        graph.getPath(ab).addPoint(50, 60);
        RouteOptimizer optimizer = new RouteOptimizer(graph);
        optimizer.computeRoutes(List.of(ab));
        Graph mirror = optimizer.getMirrorGraph();
        assertSame(graph.getLayoutHook().getGraph(), mirror);
        assertEquals(List.of(0.0, 100.0), xs(mirror));
        Edge copy = mirror.edges().current();
        assertEquals(50.0, mirror.getPath(copy).getPoint(0).getX());
        // The source graph has no chain here, so none is created on the mirror.
        assertNull(mirror.getChain());
    }

    @Test
    void delegatingHookForwardsAndTellsItsHostAfterwards() {
        LayoutHost host = new LayoutHost();
        ElementCopyHook inner = new ElementCopyHook() {
            public void update(Config source, Config target) {
                calls.add("update");
            }

            public TreeNode mapNode(Config g, TreeNode node) {
                calls.add("node");
                return super.mapNode(g, node);
            }

            public Edge transformEdge(Config g, TreeNode s, TreeNode t, Edge edge) {
                calls.add("edge");
                return super.transformEdge(g, s, t, edge);
            }

            public void afterUpdate(Config source, Config target, Map nodeMap, Map edgeMap) {
                // Records what the host holds for a while afterUpdate runs, to show when the host
                // learns the copies.
                calls.add("after, host knows " + host.getCopy(a));
            }
        };
        DelegatingLayoutHook hook = new DelegatingLayoutHook(host, inner);
        assertSame(inner.getGraph(), hook.getGraph());
        new GraphCopier(hook).copy(graph, graph.nodes(), graph.edges(), hook.getGraph());
        // One update, one mapNode for each of the four nodes, one transformEdge for each of the
        // three edges, then afterUpdate; the host still maps a to null there, so it is told only
        // after the inner hook finishes.
        assertEquals(List.of("update", "node", "node", "node", "node", "edge", "edge", "edge", "after, host knows null"), calls);
        Node copyOfA = (Node) host.getCopy(a);
        assertSame(inner.getGraph(), copyOfA.getGraph());
        // The copy of edge da ends at the copy of a, so the host's node and edge entries agree.
        assertSame(copyOfA, ((Edge) host.getCopy(da)).target());
    }
}
