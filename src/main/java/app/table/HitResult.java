/*
 * What lies under a model point of a view graph: the topmost node, bend, edge, edge label, node
 * label and node port there, each null when there is none. Nodes drawn later lie on top; bends
 * and edges count within HIT_RADIUS of the point, labels (visible ones) strictly inside their box.
 */
package app.table;

import app.geom.CoordinatePair;
import app.layout.EdgePath;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.TreeNode;

import java.awt.geom.Line2D;
import java.util.List;

/**
 * Fills every result in one constructor pass: edges are scanned first, for bends, segments and
 * edge labels, then nodes, for frames, visible labels and ports. Within each loop a later match
 * overwrites an earlier one, so the last match in cursor order is kept. The fields are set only
 * here, and the accessors just read them.
 */
public class HitResult {
    /**
     * Model units. Bends are tested per axis and segments by true distance, so the two tests reach
     * differently.
     */
    static final double HIT_RADIUS = 3;

    private TreeNode node;
    private Bend bend;
    private Edge edge;
    private EdgeLabel edgeLabel;
    private Decoration nodeLabel;
    private Port nodePort;

    public HitResult(Graph graph, double x, double y) {
        for (EdgeCursor c = graph.edges(); c.hasNext(); c.advance()) {
            Edge e = c.current();
            EdgePath path = graph.getPath(e);
            for (int i = 0; i < path.pointCount(); i++) {
                CoordinatePair p = path.getPoint(i);
                // A square test, not a circle: a bend at (10,10) is hit from (13,13), though that
                // point lies about 4.24 away.
                if (Math.abs(p.getX() - x) <= HIT_RADIUS && Math.abs(p.getY() - y) <= HIT_RADIUS) {
                    bend = new Bend(graph, e, i);
                }
            }
            // The route holds the end points as well as the bends, so segments include the
            // stretches from the source point and to the target point. A route of n points gives
            // n-1 segments, hence the start at index 1.
            List route = graph.getRoute(e);
            for (int i = 1; i < route.size(); i++) {
                CoordinatePair a = (CoordinatePair) route.get(i - 1);
                CoordinatePair b = (CoordinatePair) route.get(i);
                if (Line2D.ptSegDist(a.getX(), a.getY(), b.getX(), b.getY(), x, y) <= HIT_RADIUS) {
                    edge = e;
                }
            }
            List labels = graph.getEdgeLabels(e);
            for (int i = 0; i < labels.size(); i++) {
                if (((EdgeLabel) labels.get(i)).getShape().contains(x, y, false)) {
                    edgeLabel = (EdgeLabel) labels.get(i);
                }
            }
        }
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            NodeElement element = graph.getElement(c.node());
            // The node test uses the element's plain frame rectangle, not any drawn shape.
            if (element.containsPoint(x, y)) {
                node = c.node();
            }
            for (int i = 0; i < element.getDecorationCount(); i++) {
                Decoration label = element.label(i);
                if (label.isVisible() && label.getShape().contains(x, y, false)) {
                    nodeLabel = label;
                }
            }
            for (int i = 0; i < element.childCount(); i++) {
                if (element.child(i).getBounds().contains(x, y)) {
                    nodePort = element.child(i);
                }
            }
        }
    }

    public TreeNode node() {
        return node;
    }

    public Bend bend() {
        return bend;
    }

    public Edge edge() {
        return edge;
    }

    public EdgeLabel edgeLabel() {
        return edgeLabel;
    }

    public Decoration nodeLabel() {
        return nodeLabel;
    }

    public Port nodePort() {
        return nodePort;
    }
}
