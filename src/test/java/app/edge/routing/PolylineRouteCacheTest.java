/*
 * Tests PolylineRouteCache, a routing stage that groups edges meeting at one node with the same
 * port data object. install reads the graph's source and target port data, stores a NodeGroup per
 * shared object under GROUP_KEY, and puts its own providers on several keys; uninstall puts each
 * old provider back or removes the key. The pass tests drive a RouteContext through onPrepare,
 * onUpdate, onBefore and routeEdges for the group at a. They check how the group's bends are
 * collected, replaced once the router moves one, and joined where paths share a start.
 */
package app.edge.routing;

import app.layout.port.LayoutGraph;
import app.layout.port.LayoutKeys;
import app.layout.port.Port;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PolylineRouteCacheTest {
    private final LayoutGraph g = new LayoutGraph();
    private final Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
    private final DataMap src = new DataMap(), tgt = new DataMap();
    /**
     * Shared port data objects; grouping compares them by identity.
     */
    private final Object p = new Object(), q = new Object();
    /**
     * The installed cost provider hands this router's default cost to any edge that is in no group
     * and has no entry of its own.
     */
    private final EdgeRouter router = new EdgeRouter(new Config(7), new EdgeCost(2, 2));
    private final PolylineRouteCache stage = new PolylineRouteCache();

    /**
     * Creates an edge and records its data for each end in src and tgt, which install reads once
     * they are set on the graph.
     */
    private Edge edge(Node s, Node t, Object sourceData, Object targetData) {
        Edge e = g.createEdge(s, t);
        src.put(e, sourceData);
        tgt.put(e, targetData);
        return e;
    }

    /**
     * The port data maps must be on the graph before install, since the stage reads them from
     * there.
     */
    private void install() {
        g.setData(LayoutKeys.SOURCE_PORT_DATA, src);
        g.setData(LayoutKeys.TARGET_PORT_DATA, tgt);
        stage.install(new RoutingContext(g, router));
    }

    /**
     * Reads the group that install stored for the edge; null means the edge is in no group.
     */
    private NodeGroup group(Edge e) {
        return (NodeGroup) g.getData(RouteKeys.GROUP_KEY).get(e);
    }

    @Test
    void groupsEdgesSharingOnePortDataObjectAtANode() {
        Edge ab = edge(a, b, p, null), ac = edge(a, c, p, null);
        Edge bd = edge(b, d, new Object(), q), cd = edge(c, d, null, q); // bd has no partner at b
        Edge ad = edge(a, d, p, q);                                        // source before target
        Edge ba = edge(b, a, new ArrayList(), null), bc = edge(b, c, new ArrayList(), null); // equal, not identical
        Edge ca = edge(c, a, new Object(), null);                          // lone
        install();

        // The third argument is false for a group of sources and true for a group of targets.
        NodeGroup atA = group(ab);
        assertEquals(new NodeGroup(a, p, false), atA);
        assertSame(atA, group(ac));
        // ad could also join the target group at d, but it stays in its source group, so GROUP_KEY
        // gives each edge one group.
        assertSame(atA, group(ad));
        // The group lists its edges in the order they were created.
        assertEquals(Arrays.asList(ab, ac, ad), NodeGroup.getEdges(atA));
        assertEquals(new NodeGroup(d, q, true), group(bd));
        assertSame(group(bd), group(cd));
        // Equality needs the same data object, not only the same node and side.
        assertNotEquals(new NodeGroup(d, new Object(), true), group(bd));
        // The lists on ba and bc are equal but distinct objects, so they form no group.
        assertNull(group(ba));
        assertNull(group(bc));
        assertNull(group(ca));
        // the providers serve the saved port data and mark each grouped end as selected
        assertSame(p, g.getDataProvider(LayoutKeys.SOURCE_PORT_DATA).get(ab));
        assertSame(q, g.getDataProvider(LayoutKeys.TARGET_PORT_DATA).get(cd));
        // Each selector is true only for the end where the edge is grouped: ad at its source, bd
        // at its target.
        assertTrue(g.getDataProvider(LayoutKeys.SOURCE_SELECTOR).getBool(ad));
        assertFalse(g.getDataProvider(LayoutKeys.SOURCE_SELECTOR).getBool(bd));
        assertTrue(g.getDataProvider(LayoutKeys.TARGET_SELECTOR).getBool(bd));
        assertFalse(g.getDataProvider(LayoutKeys.TARGET_SELECTOR).getBool(ad));
    }

    @Test
    void installSwapsEntriesAndUninstallPutsThemBackOrRemovesThem() {
        Edge ab = edge(a, b, p, null), ac = edge(a, c, p, null);
        Edge bd = edge(b, d, null, q), cd = edge(c, d, null, q), ca = edge(c, a, null, null), da = edge(d, a, null, null);
        DataMap selector = new DataMap(), nodeGroups = new DataMap(), costs = new DataMap();
        // Entries that already exist for the selector, node groups and costs must survive install
        // and come back after uninstall.
        selector.put(ca, true);
        EdgeCost caCost = new EdgeCost(3, 3);
        costs.put(ca, caCost);
        g.setData(LayoutKeys.SOURCE_SELECTOR, selector);
        g.setData(Port.NODE_GROUPS, nodeGroups);
        g.setData(EdgeRouter.EDGE_COSTS, costs);
        // ab is grouped at its source and keeps this bend; bd is grouped at its target and loses
        // its bend on install.
        g.getPath(ab).addPoint(1, 1);
        g.getPath(bd).addPoint(2, 2);
        install();

        assertTrue(g.getDataProvider(LayoutKeys.SOURCE_SELECTOR) instanceof SourceSelectorProvider);
        // The installed selector still answers true for ca, which is in no group, by falling back
        // to the saved map.
        assertTrue(g.getDataProvider(LayoutKeys.SOURCE_SELECTOR).getBool(ca)); // saved entry
        assertTrue(g.getDataProvider(LayoutKeys.TARGET_SELECTOR) instanceof TargetSelectorProvider);
        assertTrue(g.getDataProvider(Port.TARGET_MAPPING) instanceof TargetMappingProvider);
        assertTrue(g.getDataProvider(Port.NODE_GROUPS) instanceof NodeGroupsProvider);
        assertTrue(g.getDataProvider(LayoutKeys.SOURCE_PORT_DATA) instanceof SourcePortDataProvider);
        assertTrue(g.getDataProvider(LayoutKeys.TARGET_PORT_DATA) instanceof TargetPortDataProvider);
        DataProvider installed = g.getDataProvider(EdgeRouter.EDGE_COSTS);
        // Grouped edges get a BundledEdgeCost, ca keeps its own entry, and da, which has neither,
        // gets the router's default cost.
        assertTrue(installed.get(ab) instanceof BundledEdgeCost);
        assertTrue(installed.get(cd) instanceof BundledEdgeCost);
        assertSame(caCost, installed.get(ca));
        assertSame(router.getDefaultCost(), installed.get(da));
        assertEquals(1, g.getPath(ab).pointCount());
        assertEquals(0, g.getPath(bd).pointCount()); // target-grouped: cleared

        // A bend added between install and uninstall is cleared again by uninstall.
        g.getPath(bd).addPoint(3, 3);
        stage.uninstall();
        // Keys that had a provider before install get the same object back; keys that had none are
        // removed.
        assertSame(selector, g.getDataProvider(LayoutKeys.SOURCE_SELECTOR));
        assertSame(nodeGroups, g.getDataProvider(Port.NODE_GROUPS));
        assertSame(costs, g.getDataProvider(EdgeRouter.EDGE_COSTS));
        assertSame(src, g.getDataProvider(LayoutKeys.SOURCE_PORT_DATA));
        assertSame(tgt, g.getDataProvider(LayoutKeys.TARGET_PORT_DATA));
        assertNull(g.getDataProvider(LayoutKeys.TARGET_SELECTOR));
        assertNull(g.getDataProvider(Port.TARGET_MAPPING));
        assertNull(g.getDataProvider(RouteKeys.GROUP_KEY));
        assertEquals(1, g.getPath(ab).pointCount());
        assertEquals(0, g.getPath(bd).pointCount()); // cleared again
    }

    @Test
    void withoutPortDataTheStageChangesNothing() {
        Edge ab = g.createEdge(a, b), ac = g.createEdge(a, c);
        DataMap selector = new DataMap();
        g.setData(LayoutKeys.SOURCE_SELECTOR, selector);
        g.getPath(ab).addPoint(1, 1);
        stage.install(new RoutingContext(g, router));
        RouteContext pass = new RouteContext(router, Arrays.asList(ab, ac));
        pass.setCurrentEdge(ab);
        stage.onPrepare(pass);
        stage.onUpdate(pass);
        stage.onBefore(pass);
        stage.routeEdges(pass);
        List extra = new ArrayList();
        stage.addGroupEdges(extra);
        stage.uninstall();

        assertTrue(extra.isEmpty());
        assertSame(selector, g.getDataProvider(LayoutKeys.SOURCE_SELECTOR));
        assertNull(g.getDataProvider(RouteKeys.GROUP_KEY));
        assertNull(g.getDataProvider(EdgeRouter.EDGE_COSTS));
        assertEquals(1, g.getPath(ab).pointCount());
    }

    // A routing pass over the group of e1 (a->b) and e2 (a->c); e3 (a->c) is in the group too, but
    // the router keeps it fixed and the pass has no path of its own for it.
    private Edge e1, e2, e3, loose;
    private RouteContext pass;
    /**
     * Bends of the pass: p0, p1, pk and p2 make e1's path, q0, q1 and q2 make e2's path, and r1
     * lies on e3's path. p0 and q0 share routing node nA; p1, q1 and r1 share node m at different
     * locations.
     */
    private BendPoint p0, p1, pk, p2, q0, q1, q2, r1;
    private HandleHandler h1, h2;

    /**
     * Makes a routing node whose list under the key holds the graph node: NODE_LIST marks a point
     * lying on that node, FORCED_LIST a point forced into it.
     */
    private static app.edge.routing.Node routingNode(Object key, Object graphNode) {
        app.edge.routing.Node n = new app.edge.routing.Node();
        n.setProperty(key, Arrays.asList(graphNode));
        return n;
    }

    /**
     * Makes a bend on routing node n at (x, y).
     */
    private static BendPoint bend(app.edge.routing.Node n, double x, double y) {
        return new BendPoint(n, new Point(x, y), null);
    }

    private void preparePass() {
        e1 = edge(a, b, p, null);
        e2 = edge(a, c, p, null);
        e3 = edge(a, c, p, null);
        loose = edge(b, c, null, null);
        DataMap costs = new DataMap();
        // The source margins differ, 4 and 10, so the group's merge can be seen on e1.
        costs.put(e1, new EdgeCost(4, 0));
        costs.put(e2, new EdgeCost(10, 1));
        g.setData(EdgeRouter.EDGE_COSTS, costs);
        // Every edge but e3 counts as selected, which makes e3 the fixed member of the group.
        router.getConfig().selection = new app.util.BoolPredicate() {
            public boolean getBool(Object edge) {
                return edge != e3;
            }
        };
        install();
        app.edge.routing.Node nA = routingNode(NodeKeys.NODE_LIST, a), m = new app.edge.routing.Node();
        app.edge.routing.Node k = routingNode(NodeKeys.FORCED_LIST, b); // forced into e1's target
        p0 = bend(nA, 0, 0); p1 = bend(m, 10, 0); pk = bend(k, 20, 0); p2 = bend(routingNode(NodeKeys.NODE_LIST, b), 30, 0);
        q0 = bend(nA, 0, 0); q1 = bend(m, 10, 5); q2 = bend(routingNode(NodeKeys.NODE_LIST, c), 30, 10);
        r1 = bend(m, 5, 5);
        pass = new RouteContext(router, Arrays.asList(e1, e2));
        BendPath path1 = new BendPath(Arrays.asList(p0, p1, pk, p2)), path2 = new BendPath(Arrays.asList(q0, q1, q2));
        pass.getBends().setPath(e1, path1);
        pass.getBends().setPath(e2, path2);
        // The handlers record one route per bend of each path; the stage reads and rewrites them.
        h1 = pass.getBendMapping().addHandler(e1, path1);
        h2 = pass.getBendMapping().addHandler(e2, path2);
        pass.getBendMapping().addHandler(e3, new BendPath(Arrays.asList(bend(nA, 0, 0), r1)));
    }

    /** Routes e1 with p1 to move to (10, 2) and pk to stay; returns the stand-in made for p1. */
    private BendPoint routeFirstEdge() {
        pass.setCurrentEdge(e1);
        stage.onUpdate(pass);
        // p1 moves from (10, 0) to (10, 2), while pk's route keeps it at (20, 0).
        h1.setRoute(p1, new Route(new Point(10, 2)));
        h1.setRoute(pk, new Route(new Point(20, 0)));
        stage.onBefore(pass);
        // After onBefore the group's bend list ends with the new point for p1 and then pk, so
        // index 3 is that point.
        return (BendPoint) NodeGroup.getBends(group(e1)).get(3);
    }

    @Test
    void aPassCollectsGroupBendsOnceReroutesThemAndMergesSharedStarts() {
        preparePass();
        stage.onPrepare(pass);
        NodeGroup gr = group(e1);
        // pk is forced into e1's target, p2 and q2 lie on the targets, e3 is fixed
        assertEquals(Arrays.asList(p0, p1, q0, q1), NodeGroup.getBends(gr));
        // A second onPrepare in the same pass adds no bend twice.
        stage.onPrepare(pass);
        assertEquals(4, NodeGroup.getBends(gr).size());
        // the largest source margin of the group (10) holds for every member at a
        EdgeCost cost1 = (EdgeCost) g.getDataProvider(EdgeRouter.EDGE_COSTS).get(e1);
        assertEquals(10, cost1.getSourceMargin());
        // Only source margins are merged in a source group: e1 keeps target margin 0 although e2's
        // is 1.
        assertEquals(0, cost1.getTargetMargin());

        // The cost set here is reset to 0 when the new point takes p1's place in the list.
        p1.cost = 3;
        BendPoint standIn = routeFirstEdge();
        assertEquals(0, p1.cost);
        // p1 leaves the list; the new point copies its node and moved location, and pk, which the
        // router also routed, is added after it.
        assertEquals(Arrays.asList(p0, q0, q1, standIn, pk), NodeGroup.getBends(gr));
        assertTrue(standIn.getLocation().equalsLocation(new Point(10, 2)));
        assertSame(p1.getNode(), standIn.getNode());
        // The stage gives the new point cost 0 and the replaced p1 cost 7.
        assertEquals(0, stage.getBendCost(standIn));
        assertEquals(7, stage.getBendCost(p1));
        q1.fixed = true;
        List extra = new ArrayList();
        // addGroupEdges copies the group's bends into the list and clears their fixed flag, as q1
        // shows.
        stage.addGroupEdges(extra);
        assertEquals(NodeGroup.getBends(gr), extra);
        assertFalse(q1.fixed);

        stage.routeEdges(pass);
        // p1 takes its stand-in's location; all paths (e3's made from its handler) start on nA and
        // go on over node m, so their points there get routes to p1; the next points part
        assertTrue(p1.getLocation().equalsLocation(new Point(10, 2)));
        assertTrue(h2.getRoute(q1).getEndPoint().equalsLocation(new Point(10, 2)));
        assertTrue(pass.getBendMapping().getHandler(e3).getRoute(r1).getEndPoint().equalsLocation(new Point(10, 2)));
        // q2 lies on c, where the paths part, so it gets no route.
        assertNull(h2.getRoute(q2));
    }

    @Test
    void aStandInOnAnotherPathOfTheGroupIsSwappedBackForItsPoint() {
        preparePass();
        stage.onPrepare(pass);
        BendPoint standIn = routeFirstEdge();
        // the router routes e2 over the stand-in it was handed; e2 is in the same group, so the
        // caches of e1's turn stay
        BendPath path2 = new BendPath(Arrays.asList(q0, standIn, q2));
        pass.getBends().setPath(e2, path2);
        pass.getBendMapping().addHandler(e2, path2).setRoute(standIn, new Route(standIn.getLocation()));
        pass.setCurrentEdge(e2);
        stage.onUpdate(pass);
        stage.onBefore(pass);
        stage.routeEdges(pass);
        // routeEdges puts p1 back in place of the new point and makes it q2's predecessor as well.
        assertSame(p1, path2.get(1));
        assertSame(p1, q2.predecessor);
        assertTrue(p1.getLocation().equalsLocation(new Point(10, 2)));
    }

    @Test
    void anEdgeWithoutAGroupDropsTheCaches() {
        preparePass();
        stage.onPrepare(pass);
        routeFirstEdge();
        // loose has no port data at either end and so no group; onUpdate for it drops what was
        // cached in e1's turn.
        pass.setCurrentEdge(loose);
        stage.onUpdate(pass);
        // pk's cost from the stage is 0 after the drop.
        assertEquals(0, stage.getBendCost(pk));
        List extra = new ArrayList();
        stage.addGroupEdges(extra);
        assertTrue(extra.isEmpty());
        stage.routeEdges(pass);
        // p1 no longer takes its stand-in's location
        assertTrue(p1.getLocation().equalsLocation(new Point(10, 0)));
    }
}
