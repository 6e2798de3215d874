/*
 * A text label of an edge in the view graph. It is sized to its text and centered on the middle of
 * the edge's route (half the route's length from the source end), so it follows the edge.
 */
package app.table;

import app.geom.CoordinatePair;
import app.geom.OrientedRect;
import app.reflect.Edge;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class EdgeLabel implements Element {
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);
    static final Font FONT = new Font("Dialog", Font.PLAIN, 12);

    private final String text;
    private final double width;
    private final double height;
    /**
     * Set when the label is added to an edge with Graph.addEdgeLabel.
     */
    Graph graph;
    Edge edge;

    public EdgeLabel(String text) {
        this.text = text;
        Rectangle2D bounds = FONT.getStringBounds(text, RENDER_CONTEXT);
        this.width = bounds.getWidth();
        this.height = FONT.getLineMetrics(text, RENDER_CONTEXT).getHeight();
    }

    public String getText() {
        return text;
    }

    public OrientedRect getShape() {
        CoordinatePair center = middleOf(graph.getRoute(edge));
        return new OrientedRect(center.getX() - width / 2, center.getY() + height / 2, width, height, 0, -1);
    }

    /**
     * Returns the point half the length along the polyline.
     */
    private static CoordinatePair middleOf(List route) {
        double length = 0;
        for (int i = 1; i < route.size(); i++) {
            length += CoordinatePair.distance((CoordinatePair) route.get(i - 1), (CoordinatePair) route.get(i));
        }
        double rest = length / 2;
        for (int i = 1; i < route.size(); i++) {
            CoordinatePair a = (CoordinatePair) route.get(i - 1);
            CoordinatePair b = (CoordinatePair) route.get(i);
            double d = CoordinatePair.distance(a, b);
            if (rest <= d && d > 0) {
                return new CoordinatePair(a.getX() + (b.getX() - a.getX()) * rest / d,
                        a.getY() + (b.getY() - a.getY()) * rest / d);
            }
            rest -= d;
        }
        return (CoordinatePair) route.get(0);
    }
}
