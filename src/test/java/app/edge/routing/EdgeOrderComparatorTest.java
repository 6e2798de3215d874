/*
 * Checks the order EdgeOrderComparator gives the edges of a layout graph: first by a distance
 * class, then by a rank worked out from the candidate ports at both ends, then by length. Every
 * node sits on the x axis, so an edge's length is the gap between its ends' x values.
 */
package app.edge.routing;

import app.geom.CoordinatePair;
import app.layout.port.LayoutGraph;
import app.layout.port.Port;
import app.reflect.Edge;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class EdgeOrderComparatorTest {
    @Test
    void sortsByDistanceClassThenPortRankThenDistance() {
        LayoutGraph g = new LayoutGraph();
        Node a = node(g, 0), b = node(g, 30), c = node(g, 50), d = node(g, 40), f = node(g, 500), h = node(g, 2000);
        Edge far = g.createEdge(a, h);       // class 1
        Edge mid = g.createEdge(a, f);       // class 2, rank 3 + 3
        Edge plain50 = g.createEdge(a, c);   // class 3, no ports: rank 0
        Edge plain30 = g.createEdge(a, b);   // class 3, rank 0, shorter
        Edge side255 = g.createEdge(a, d);   // class 3, 0 (side 255 beats a flexible port) + 3
        Edge fixedEnd = g.createEdge(a, c);  // class 3, 3 + 1 (one fixed port)
        RoutingContext context = new RoutingContext(g, null);
        ports(context, mid, true, new Port(1, true));
        ports(context, mid, false, new Port(2, true));
        ports(context, side255, true, new Port(1, true), new Port(255, true));
        ports(context, side255, false, new Port(3, true));
        ports(context, fixedEnd, true, new Port(0, true), new Port(1, true));
        ports(context, fixedEnd, false, new Port(2, true), new Port(3, false));

        EdgeOrderComparator comparator = new EdgeOrderComparator(g, context);
        List edges = new ArrayList(Arrays.asList(far, plain50, mid, plain30, fixedEnd, side255));
        edges.sort(comparator);

        // Class 3 comes first and, within it, the higher port rank: fixedEnd (4), then side255
        // (3), then the two rank-0 edges by length, 30 before 50. Class 2 (mid) and class 1 (far)
        // follow.
        assertEquals(Arrays.asList(fixedEnd, side255, plain30, plain50, mid, far), edges);
        // An edge compared with itself gives 0.
        assertEquals(0, comparator.compare(plain50, plain50));
    }

    /**
     * Places the node at (x, 0), so distances between nodes depend on x alone.
     */
    private static Node node(LayoutGraph g, double x) {
        Node n = g.createNode();
        g.setLocation(n, new CoordinatePair(x, 0));
        return n;
    }

    /**
     * Adds the ports to the source or target port list of the edge's route in the context, which
     * the comparator ranks.
     */
    private static void ports(RoutingContext context, Edge edge, boolean source, Port... ports) {
        context.getRoute(edge).getPorts(source).addAll(Arrays.asList(ports));
    }
}
