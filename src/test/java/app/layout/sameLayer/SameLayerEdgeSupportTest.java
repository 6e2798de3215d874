/*
 * Runs SameLayerEdgeSupport on small layered graphs: three layers at y 0, 100 and 200 whose nodes
 * are 20 by 20 boxes with insets 5; same-layer edges lie in the middle layer.
 */
package app.layout.sameLayer;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.CoordinatePair;
import app.geom.PiecewiseLinearPath;
import app.geom.Size2D;
import app.layout.EdgePath;
import app.layout.NodeInsets;
import app.layout.SideConstraint;
import app.layout.port.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.TreeNode;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class SameLayerEdgeSupportTest {
    /**
     * These fields are rebuilt for every test, and support shares the graph, node and edge data,
     * layers, manager, policy and bend calculator, so a test sets state through them and reads
     * results back from them.
     */
    final LayoutGraph g = new LayoutGraph();
    final GraphData data = new GraphData();
    final Layers layers = new Layers();
    final EdgeDataManager manager = new EdgeDataManager(data, layers);
    final ExclusionPolicy policy = new ExclusionPolicy();
    final BendCalculator bends = new BendCalculator();
    /**
     * This shared instance snaps with the grid flag off and size 10; tests that need grid snapping
     * or no bend calculator build their own instance.
     */
    final SameLayerEdgeSupport support =
            new SameLayerEdgeSupport(data, manager, new GridSnapper(false, 10), bends, policy);
    /**
     * Next free index within each of the three layers; node() hands these out in creation order,
     * so a node's index follows creation order, not its x.
     */
    final int[] counts = new int[3];

    SameLayerEdgeSupportTest() {
        for (int i = 0; i < 3; i++) {
            // All three layers are built with the same type byte 0.
            layers.add(new Layer((byte) 0));
        }
    }

    Node node(int layer, double x) {
        return node(layer, x, (byte) 0);
    }

    Node node(int layer, double x, byte type) {
        Node n = g.createNode();
        // x is the left edge and y is the layer times 100, so a node at x 0 in layer 1 has its
        // center at (10, 110).
        g.getNodeLayout(n).setLocation(x, layer * 100);
        g.getNodeLayout(n).setSize(20, 20);
        data.setNodeData(n, new InsetsNodeData(type, layer, counts[layer]++, new NodeInsets(5, 5)));
        // The node is also appended to its layer's node list, whose order then matches the indices
        // taken from counts.
        layers.getLayer(layer).getNodes().add(n);
        return n;
    }

    Edge edge(TreeNode s, TreeNode t) {
        Edge e = g.createEdge(s, t);
        // Every edge gets edge data and a fresh layout descriptor; edge() alone does not register
        // it as a same-layer edge.
        EdgeData d = new EdgeData((byte) 0);
        d.setLayoutDescriptor(new EdgeLayoutDescriptor());
        data.setEdgeData(e, d);
        return e;
    }

    Edge sameLayer(TreeNode s, TreeNode t) {
        Edge e = edge(s, t);
        manager.registerSameLayerEdge(e);
        return e;
    }

    /** Gives b `in` edges from the top layer and `out` edges to the bottom layer. */
    void degrees(Node b, int in, int out) {
        for (int i = 0; i < in; i++) {
            // Each call makes new end nodes, so repeated calls for the same node add to its
            // degrees.
            edge(node(0, 40 * i), b);
        }
        for (int i = 0; i < out; i++) {
            edge(b, node(2, 40 * i));
        }
    }

    boolean upper(Edge e) {
        return data.getEdgeData(e).isUpper();
    }

    /**
     * Copies the path's points in order so they can be compared as one list.
     */
    List points(Edge e) {
        EdgePath p = g.getPath(e);
        List list = new java.util.ArrayList();
        for (int i = 0; i < p.pointCount(); i++) {
            list.add(p.getPoint(i));
        }
        return list;
    }

    static CoordinatePair p(double x, double y) {
        return new CoordinatePair(x, y);
    }

    @Test
    void configuresCollectsAndRoutesQueuedEdges() {
        Map hints = new HashMap();
        // The hint's integer 7 is read back as the double 7.0.
        hints.put("SameLayerEdgeSupport.minimumEdgeDistance", 7);
        support.configure(hints);
        assertEquals(7.0, support.getMinimumEdgeDistance());

        Node a = node(1, 0), b = node(1, 40), c = node(1, 80);
        // ac is made with edge(), not sameLayer(); collection still finds it because both ends lie
        // in layer 1, while down, which goes to layer 2, is left out.
        Edge ac = edge(a, c), down = edge(a, node(2, 0));
        // The path opened here is closed by collectSameLayerEdges.
        g.beginPath(ac);
        support.collectSameLayerEdges(g);
        assertFalse(g.isPathOpen(ac));
        assertEquals(List.of(ac), support.getEdges().toList());
        assertEquals(List.of(ac), layers.getLayer(1).getSameLayerEdges());
        // c's edge count is 1, for ac, the only edge at c so far.
        assertEquals(1, data.getNodeData(c).getEdgeCount());

        Edge bc = edge(b, c);
        // bc is queued on its own; routing then opens the paths of both queued edges, leaves down
        // alone, and empties the queue.
        support.addEdge(g, bc);
        support.routeCollectedEdges(g);
        assertTrue(g.isPathOpen(ac) && g.isPathOpen(bc));
        assertFalse(g.isPathOpen(down));
        assertEquals(0, support.getEdges().size());
    }

    @Test
    void countChoosesTheSideWithFewerEdgesInBetween() {
        Node a = node(1, 0), b = node(1, 40), c = node(1, 80);
        Edge ac = sameLayer(a, c);
        degrees(b, 1, 3);
        // b lies between a and c, so ac passes it: going above crosses b's 1 in-edge and going
        // below its 3 out-edges, hence upper. The return value counts the one edge.
        assertEquals(1, support.countSameLayerEdges(g, layers, data, manager));
        assertTrue(upper(ac));

        // Now 4 in-edges above stand against 3 out-edges below, so ac goes below.
        degrees(b, 3, 0);
        support.countSameLayerEdges(g, layers, data, manager);
        assertFalse(upper(ac));

        degrees(b, 0, 1); // 4 up, 4 down: the flag stays
        support.countSameLayerEdges(g, layers, data, manager);
        assertFalse(upper(ac));
    }

    @Test
    void countLeavesExcludedEdgesAndSkipsHeldEnds() {
        Node a = node(1, 0), b = node(1, 40), c = node(1, 80);
        Edge ac = sameLayer(a, c);
        degrees(b, 0, 2);
        // ac stands in for original, which the policy excludes; ac is still counted, but its flag
        // stays false even though b's 0 in-edges and 2 out-edges would favour going above.
        Edge original = edge(a, node(2, 200));
        data.getEdgeData(ac).setOriginalEdge(original);
        policy.exclude(original);
        assertEquals(1, support.countSameLayerEdges(g, layers, data, manager));
        assertFalse(upper(ac));

        data.getEdgeData(ac).setOriginalEdge(null);
        data.getEdgeData(ac).setSourcePortConstraint(SideConstraint.create((byte) 1, false));
        // A source constraint with side 1 makes the count skip ac altogether, so it returns 0 and
        // the flag stays as it was.
        assertEquals(0, support.countSameLayerEdges(g, layers, data, manager));
        assertFalse(upper(ac));
    }

    @Test
    void countTakesInAnEndNodeWhoseConstraintFacesAway() {
        Node a = node(1, 0), b = node(1, 40), c = node(1, 80);
        Edge ac = sameLayer(a, c);
        degrees(b, 1, 3);
        degrees(a, 4, 0);
        // west at the earlier source: a lies on the route, and its 4 in-edges tip the count
        data.getEdgeData(ac).setSourcePortConstraint(SideConstraint.create((byte) 8, false));
        support.countSameLayerEdges(g, layers, data, manager);
        // Above, b's 1 in-edge plus a's 4 makes 5, against 3 below.
        assertFalse(upper(ac));

        data.getEdgeData(ac).setSourcePortConstraint(null);
        support.countSameLayerEdges(g, layers, data, manager);
        // Without the constraint a is not counted, so 1 above stands against 3 below.
        assertTrue(upper(ac));
    }

    @Test
    void assignPortsPutsWestAtTheLaterAndEastAtTheEarlierNode() {
        Node a = node(1, 0), b = node(1, 40);
        Edge ab = sameLayer(a, b);
        // A constraint with side 0 is replaced, but its fixed flag stays on the source.
        data.getEdgeData(ab).setSourcePortConstraint(SideConstraint.create((byte) 0, true));
        support.assignPorts(g, layers, data, manager);
        SideConstraint source = data.getEdgeData(ab).getSourcePortConstraint();
        SideConstraint target = data.getEdgeData(ab).getTargetPortConstraint();
        // a is the earlier node, so the source gets side 4 (east); b is the later node, so the
        // target gets side 8 (west) and is not fixed.
        assertEquals(4, source.getSide());
        assertTrue(source.isFixed());
        assertEquals(8, target.getSide());
        assertFalse(target.isFixed());
    }

    @Test
    void assignPortsSkipsHeldEndsExcludedEdgesAndNodesBeyondAPlainNode() {
        // Only b has type 5; the other nodes have type 0.
        Node a = node(1, 0), b = node(1, 40, (byte) 5), c = node(1, 80), d = node(1, 120);
        Edge ca = sameLayer(c, a), db = sameLayer(d, b), dc = sameLayer(d, c);
        data.getEdgeData(ca).setSourcePortConstraint(SideConstraint.create((byte) 4, false));
        policy.exclude(dc);
        support.assignPorts(g, layers, data, manager);
        // A held source keeps its side 4, and the edge's target constraint is not filled in
        // either.
        assertEquals(4, data.getEdgeData(ca).getSourcePortConstraint().getSide());
        assertNull(data.getEdgeData(ca).getTargetPortConstraint());
        // The excluded edge gets no constraint.
        assertNull(data.getEdgeData(dc).getSourcePortConstraint());
        // c (type 0) closes off b for d
        assertNull(data.getEdgeData(db).getSourcePortConstraint());

        data.getEdgeData(ca).setSourcePortConstraint(null);
        support.assignPorts(g, layers, data, manager);
        // Once released, c as the later node takes west (8) and a as the earlier node takes east
        // (4).
        assertEquals(8, data.getEdgeData(ca).getSourcePortConstraint().getSide());
        assertEquals(4, data.getEdgeData(ca).getTargetPortConstraint().getSide());
    }

    @Test
    void routesOrthogonalEdgesAboveAndBelowTheLayer() {
        Node a = node(1, 0), b = node(1, 40), c = node(1, 80);
        Edge ab = sameLayer(a, b), ac = sameLayer(a, c), bc = sameLayer(b, c);
        data.getEdgeData(ab).setUpper(true);
        data.getEdgeData(ac).setUpper(true);
        // Each side gets its own pass and sequencer: bend ranges first, then arrange, then
        // routing. Upper edges get minimum distance 12 and lower edges 0.
        for (boolean up : new boolean[]{true, false}) {
            SegmentSequencer sequencer = new SegmentSequencer(new GridSnapper(false, 10));
            sequencer.setCompaction(true);
            sequencer.setMinDistance(up ? 12 : 0);
            support.computeBendRanges(g, sequencer, layers.getLayer(1), data, up, 0);
            sequencer.arrange();
            support.routeEdgeBends(g, sequencer, layers.getLayer(1), data, up, 0);
        }
        // center y 110; the limit is 110 - 15 (last segment) - 5 (inset) above, 110 + 20 below;
        // ac goes round ab at the minimal distance 12
        assertEquals(List.of(p(10, 90), p(50, 90)), points(ab));
        // The bend points sit above or below the node centers x 10, 50 and 90; 78 is 90 less 12.
        assertEquals(List.of(p(10, 78), p(90, 78)), points(ac));
        assertEquals(List.of(p(50, 130), p(90, 130)), points(bc));
        // Routing closes each path it finishes.
        assertFalse(g.isPathOpen(ab));

        // without a bend calculator, and for an edge without a descriptor, the segment still comes
        data.getEdgeData(ab).setLayoutDescriptor(null);
        SegmentSequencer sequencer = new SegmentSequencer(new GridSnapper(false, 10));
        new SameLayerEdgeSupport(data, manager, new GridSnapper(false, 10), null, policy)
                .computeBendRanges(g, sequencer, layers.getLayer(1), data, true, 0);
        // The limit is still 90, as it was with the bend calculator and descriptor above.
        assertEquals(90, sequencer.getSegment(ab).limitBefore);
    }

    @Test
    void routesSlopedEdgesFromTheirSegments() {
        Node a = node(1, 0), c = node(1, 80);
        Edge ac = sameLayer(a, c);
        EdgeLayoutDescriptor descriptor = data.getEdgeData(ac).getLayoutDescriptor();
        descriptor.setRoutingStyle(new RoutingStyle((byte) 0, (byte) 1, (byte) 0));
        // 10√2 is the length of a diagonal that spans 10 in x and 10 in y, the size of the sloped
        // pieces in the expected points.
        descriptor.setMinSlopedSegmentLength(10 * Math.sqrt(2));
        // The 30 by 6 bend box at the source end is what yields extentAfter 3 below.
        bends.setBendBox(ac, BendCalculator.SOURCE_END, new Size2D(30, 6));
        data.getEdgeData(ac).setUpper(true);
        SegmentSequencer sequencer = new SegmentSequencer(new GridSnapper(false, 10));
        support.computeBendRanges(g, sequencer, layers.getLayer(1), data, true, 0);
        SegmentInfo segment = sequencer.getSegment(ac);
        assertEquals(90, segment.limitBefore);
        assertEquals(1, segment.getDirection());
        assertEquals(3, segment.extentAfter);
        // The segment starts at x 20, which is the source center 10 plus the 10 covered by the
        // diagonal.
        assertEquals(20, segment.start, 1e-9);
        sequencer.arrange();
        support.routeEdgeBends(g, sequencer, layers.getLayer(1), data, true, 0);
        List pts = points(ac);
        // Four points: up the diagonal from a's top at (10, 100) to (20, 90), along y 90, and down
        // to c's top at (90, 100).
        assertEquals(4, pts.size());
        assertEquals(p(10, 100), round((CoordinatePair) pts.get(0)));
        assertEquals(p(20, 90), round((CoordinatePair) pts.get(1)));
        assertEquals(p(80, 90), round((CoordinatePair) pts.get(2)));
        assertEquals(p(90, 100), round((CoordinatePair) pts.get(3)));
    }

    static CoordinatePair round(CoordinatePair q) {
        // Rounding to six decimals lets points computed through square roots compare equal.
        return p(Math.round(q.x * 1e6) / 1e6, Math.round(q.y * 1e6) / 1e6);
    }

    @Test
    void buildsTheUpperOutlineOfTheLayersEdges() {
        Node a = node(1, 0), b = node(1, 40);
        Edge rising = sameLayer(a, b), falling = sameLayer(b, a);
        g.getPath(rising).addPoint(0, 0);
        g.getPath(rising).addPoint(10, 10);
        g.getPath(falling).addPoint(10, 0);
        g.getPath(falling).addPoint(0, 10);
        bends.setBendBox(rising, BendCalculator.TARGET_END, new Size2D(0, 4));
        PiecewiseLinearPath outline = new PiecewiseLinearPath(-Double.MAX_VALUE);
        support.buildEdgePaths(g, outline, layers.getLayer(1), data, 0, new HashMap());
        // rising is lowered by its bend room 2: max(x + 2, 10 - x), crossing at x 4
        assertEquals(8, outline.valueAt(2), 1e-9);
        // At x 2 falling's 8 beats rising's 4; at x 8 rising's 10 beats falling's 2.
        assertEquals(10, outline.valueAt(8), 1e-9);
        // Past x 10 no edge covers the outline, so it keeps its floor value.
        assertEquals(-Double.MAX_VALUE, outline.valueAt(11));

        Map hints = new HashMap();
        // With layerOverlapAllowed set, addOverlapBends adds a piece for rising into the outline.
        hints.put("y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed", true);
        support.configure(hints);
        // rising runs from center (10, 110) to (50, 110) and is not upper: merged at 110 + 5
        support.addOverlapBends(g, data, outline, a, g.getNodeLayout(a), data.getNodeData(a), 5, true);
        assertEquals(115, outline.valueAt(30));
        // Outside the merged piece the earlier outline stays, and the merged piece does not cover
        // x 50.
        assertEquals(10, outline.valueAt(8), 1e-9);
        assertEquals(-Double.MAX_VALUE, outline.valueAt(50));
    }

    @Test
    void shiftsSelfLoopsWithTheirMovedNode() {
        Node n = node(1, 100);
        // The node's data is replaced by self-loop data, which buildEdgePaths uses together with
        // the loops map entry for loop.
        data.setNodeData(n, new SelfLoopNodeData((byte) 0, 1, 0, 90, 100));
        Edge loop = g.createEdge(n, n);
        data.setEdgeData(loop, new EdgeData((byte) 4));
        layers.getLayer(1).addSameLayerEdge(loop);
        g.getPath(loop).addPoint(95, 90);
        g.getPath(loop).addPoint(115, 90);
        Map loops = new HashMap();
        loops.put(loop, n);
        PiecewiseLinearPath outline = new PiecewiseLinearPath(-Double.MAX_VALUE);
        support.buildEdgePaths(g, outline, layers.getLayer(1), data, 5, loops);
        // (110, 110) -> (125, 90) -> (105, 90) -> (110, 110), all lowered by 5
        assertEquals(102 + 5, outline.valueAt(108), 1e-9);
        // At x 108 the piece from (105, 90) to (110, 110) lies at 90 + 3/5 · 20 = 102, and at x
        // 115 the piece from (110, 110) to (125, 90) lies at 110 − 5/15 · 20; both are above the
        // top at 90.
        assertEquals(110 - 20.0 / 3 + 5, outline.valueAt(115), 1e-9);
        // x 100 lies left of every loop point, so the outline keeps its floor there.
        assertEquals(-Double.MAX_VALUE, outline.valueAt(100));
    }

    @Test
    void computesTheBoundsOfEdgesBetweenTwoNodes() {
        SameLayerEdgeSupport plain = new SameLayerEdgeSupport(data, manager, new GridSnapper(false, 10), null, policy);
        Node left = node(1, 0), right = node(1, 60);
        // With no edges, the bounds are null.
        assertNull(plain.computeLayerBounds(g, data, left, right, List.of()));
        Edge lr = edge(left, right), rl = edge(right, left);
        // lr's bend heights are the center y 110 plus its source offset -10 and target offset 5,
        // which gives 100 and 115 at the left node's center x 10.
        g.getPath(lr).setSourceOffset(p(0, -10));
        g.getPath(lr).setTargetOffset(p(0, 5));
        g.getPath(rl).setSourceOffset(p(0, -5));
        g.getPath(rl).setTargetOffset(p(0, 10));
        // The bounds span y 100 to 115, the two bend heights.
        assertEquals(new Rectangle2D.Double(0, 100, 25, 15), plain.computeLayerBounds(g, data, left, right, List.of(lr)));
        assertEquals(List.of(p(10, 100), p(10, 115)), points(lr));

        // rl runs at least 10 + 10 after lr and 15 from the left node
        assertEquals(new Rectangle2D.Double(0, 100, 40, 20), plain.computeLayerBounds(g, data, left, right, List.of(lr, rl)));
        // rl's heights 105 and 120 come from its offsets -5 and 10, and they deepen the bounds to
        // 20.
        assertEquals(List.of(p(30, 105), p(30, 120)), points(rl));

        SameLayerEdgeSupport grid = new SameLayerEdgeSupport(data, manager, new GridSnapper(true, 10), null, policy);
        // With grid snapping on, the same edge gives bounds that start at x -10.
        assertEquals(new Rectangle2D.Double(-10, 100, 40, 15), grid.computeLayerBounds(g, data, left, right, List.of(lr)));

        // edges without a descriptor are routed straight
        data.getEdgeData(lr).setLayoutDescriptor(null);
        data.getEdgeData(rl).setLayoutDescriptor(null);
        plain.computeLayerBounds(g, data, left, right, List.of(lr, rl));
        // Without descriptors, rl lands on the same points as before.
        assertEquals(List.of(p(30, 105), p(30, 120)), points(rl));
    }

    @Test
    void sequencerOrdersByCrossingsAndKeepsApartOnlyOverlapsWhenCompacting() {
        Node a = node(1, 0);
        // Four self-loops on one node serve only as keys for the segments.
        Edge e1 = edge(a, a), e2 = edge(a, a), e3 = edge(a, a), e4 = edge(a, a);
        SegmentSequencer sequencer = new SegmentSequencer(new GridSnapper(true, 10));
        // Minimum distance 5 and default position -1; the grid snapper rounds positions to steps
        // of 10.
        sequencer.setMinDistance(5);
        sequencer.setDefaultPosition(-1);
        SegmentInfo first = sequencer.addSpanningSegment(e1, 0, 0, 0, 0, true, 20, false, false, 0);
        SegmentInfo later = sequencer.addSpanningSegment(e2, 0, 0, 0, 10, true, 30, false, false, 0);
        SegmentInfo apart = sequencer.addSpanningSegment(e3, 0, 0, 0, 50, true, 60, false, false, 0);
        sequencer.addSpanningSegment(e4, 0, 0, 0, 100, true, 110, false, false, 0);
        // The first three segments get limitAfter 0; e4 keeps the limit the sequencer gave it.
        first.limitAfter = later.limitAfter = apart.limitAfter = 0;
        sequencer.arrange();
        // e2 first: e1's end at 20 would cross it otherwise; 5 apart, snapped up to 10
        assertEquals(0, sequencer.getPosition(e2));
        assertEquals(10, sequencer.getPosition(e1));
        assertEquals(20, sequencer.getPosition(e3));
        // without a limit of its own e4 is placed only behind the others
        assertEquals(30, sequencer.getPosition(e4));

        // With compaction only overlapping segments are kept apart: e1 still follows e2, e3
        // overlaps neither and takes 0, and e4 falls back to the default position -1.
        sequencer.setCompaction(true);
        sequencer.arrange();
        assertEquals(10, sequencer.getPosition(e1));
        assertEquals(0, sequencer.getPosition(e3));
        assertEquals(-1, sequencer.getPosition(e4));
    }
}
