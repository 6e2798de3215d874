/*
 * Draws a whole view graph, as a miniature is drawn: in full, with every node element painted,
 * or as an outline of node frames; edges are straight lines between node centers in both.
 */
package app.table;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class IconPainter {
    public void paintFull(Graphics2D g, Graph graph) {
        paintEdges(g, graph);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            graph.getElement(c.node()).paint(g);
        }
    }

    public void paintOutline(Graphics2D g, Graph graph) {
        paintEdges(g, graph);
        g.setColor(Color.darkGray);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            NodeElement element = graph.getElement(c.node());
            g.draw(new Rectangle2D.Double(element.getX(), element.getY(), element.getWidth(), element.getHeight()));
        }
    }

    private static void paintEdges(Graphics2D g, Graph graph) {
        g.setColor(Color.gray);
        for (EdgeCursor c = graph.edges(); c.hasCurrent(); c.advance()) {
            NodeElement source = graph.getElement(c.current().source());
            NodeElement target = graph.getElement(c.current().target());
            g.draw(new Line2D.Double(source.getCenterX(), source.getCenterY(), target.getCenterX(), target.getCenterY()));
        }
    }
}
