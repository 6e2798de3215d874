/*
 * A view of a graph: the Swing component that draws the view graph (edges with their bends and
 * labels, then nodes with their labels and ports) and the part of the model it shows. The model
 * point (viewX, viewY) sits at the component's upper-left corner; one pixel is one model unit.
 * forSource finds the view whose component an event came from.
 */
package app.table;

import app.geom.CoordinatePair;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.TreeNode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JComponent;

public class RealizerSettings {
    /**
     * Pixels one wheel unit scrolls.
     */
    static final int UNIT_INCREMENT = 10;

    private final Graph graph;
    private final Canvas component = new Canvas(this);
    double viewX;
    double viewY;

    public RealizerSettings(Graph graph) {
        this.graph = graph;
        graph.addView(this);
    }

    /**
     * Returns the view whose component is the given object, or null for anything else.
     */
    public static RealizerSettings forSource(Object source) {
        return source instanceof Canvas ? ((Canvas) source).view : null;
    }

    public JComponent getComponent() {
        return component;
    }

    public Graph getGraph() {
        return graph;
    }

    public double toModelX(int x) {
        return viewX + x;
    }

    public double toModelY(int y) {
        return viewY + y;
    }

    public int toViewX(double x) {
        return (int) Math.round(x - viewX);
    }

    public int toViewY(double y) {
        return (int) Math.round(y - viewY);
    }

    /**
     * Scrolls the view for a wheel turn. A step is UNIT_INCREMENT pixels, or with block true the
     * visible width or height. Simple scrolling moves by amount steps; precise scrolling moves by
     * one step, backwards when backward is true. The view scrolls sideways when horizontal is
     * true (the wheel's modifier keys are held), otherwise up and down.
     */
    public void scroll(int amount, boolean block, boolean horizontal, boolean simple, boolean backward) {
        int steps = simple ? amount : (backward ? -1 : 1);
        if (horizontal) {
            viewX += steps * (block ? component.getWidth() : UNIT_INCREMENT);
        } else {
            viewY += steps * (block ? component.getHeight() : UNIT_INCREMENT);
        }
        component.repaint();
    }

    /**
     * Returns the node as drawn in this view.
     */
    public RenderedNode nodeFor(TreeNode node) {
        return new RenderedNode(graph.getElement(node));
    }

    void paintGraph(Graphics2D g) {
        g.translate(-viewX, -viewY);
        for (EdgeCursor c = graph.edges(); c.hasNext(); c.advance()) {
            Edge edge = c.current();
            List route = graph.getRoute(edge);
            Path2D.Double line = new Path2D.Double();
            g.setColor(Color.black);
            for (int i = 0; i < route.size(); i++) {
                CoordinatePair p = (CoordinatePair) route.get(i);
                if (i == 0) {
                    line.moveTo(p.getX(), p.getY());
                } else {
                    line.lineTo(p.getX(), p.getY());
                }
                if (i > 0 && i < route.size() - 1) {
                    g.fill(new Rectangle2D.Double(p.getX() - 2, p.getY() - 2, 4, 4));
                }
            }
            g.draw(line);
            List labels = graph.getEdgeLabels(edge);
            g.setFont(EdgeLabel.FONT);
            for (int i = 0; i < labels.size(); i++) {
                EdgeLabel label = (EdgeLabel) labels.get(i);
                CoordinatePair center = label.getShape().getCenter();
                Rectangle2D text = g.getFontMetrics().getStringBounds(label.getText(), g);
                g.drawString(label.getText(), (float) (center.getX() - text.getWidth() / 2),
                        (float) (center.getY() - text.getCenterY()));
            }
        }
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            NodeElement element = graph.getElement(c.node());
            element.paint(g);
            for (int i = 0; i < element.childCount(); i++) {
                g.setColor(Color.darkGray);
                g.fill(element.child(i).getBounds());
            }
        }
    }

    /**
     * The component of a view: paints it on a white ground.
     */
    private static final class Canvas extends JComponent {
        private final RealizerSettings view;

        Canvas(RealizerSettings view) {
            this.view = view;
        }

        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(Color.white);
            g2.fillRect(0, 0, getWidth(), getHeight());
            view.paintGraph(g2);
            g2.dispose();
        }
    }
}
