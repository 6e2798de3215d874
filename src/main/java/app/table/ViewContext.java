/*
 * A Swing view of a view graph that draws it with a profile: each edge's path goes to the profile's
 * path painter, then every node element paints itself. A view starts with the default profile of the
 * shared ProfileRegistry, which getProfileRegistry hands out; ProfileRegistry.applyProfile switches
 * it. The Class objects of the profile roles are loaded on first use and kept in the static fields
 * below, which the registry's lookups share.
 */
package app.table;

import app.geom.CoordinatePair;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.List;

import javax.swing.JComponent;

public class ViewContext extends JComponent {
    static Class nodeStylerClass;
    static Class edgeStylerClass;
    static Class labelPlacerClass;
    static Class edgeRouterClass;
    static Class pathPainterClass;
    static Class pathCalculatorClass;
    static Class highlighterClass;
    static Class sorterClass;
    static Class connectorClass;
    static Class alignerClass;
    static Class bendHandlerClass;
    static Class smootherClass;
    static Class collapserClass;
    static Class exporterClass;
    static Class mergerClass;
    static Class cleanerClass;

    private static final ProfileRegistry registry = new ProfileRegistry(null);

    private final Graph graph;
    /**
     * Set by the registry; never null.
     */
    private Profile profile = registry.getDefaultProfile();

    public ViewContext(Graph graph) {
        this.graph = graph;
    }

    public static ProfileRegistry getProfileRegistry() {
        return registry;
    }

    public Graph getGraph() {
        return graph;
    }

    static Profile getProfile(ViewContext view) {
        return view.profile;
    }

    static void setProfile(ViewContext view, Profile profile) {
        view.profile = profile;
    }

    /**
     * Redraws the view.
     */
    public void refreshView() {
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D gc = (Graphics2D) g;
        PathPainter painter = profile.pathPainter;
        if (painter != null) {
            for (EdgeCursor c = graph.edges(); c.hasCurrent(); c.advance()) {
                Edge edge = c.current();
                EdgeReference ref = graph.edgeReferenceOf(edge);
                GeneralPath path = pathOf(edge);
                painter.paint(ref, new EdgeBounds(path.getBounds2D()), path, gc);
            }
        }
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            graph.getElement(c.node()).paint(gc);
        }
    }

    /**
     * The line from where the edge leaves its source through its bends to where it meets its target.
     */
    private GeneralPath pathOf(Edge edge) {
        GeneralPath path = new GeneralPath();
        List route = graph.getRoute(edge);
        for (int i = 0; i < route.size(); i++) {
            CoordinatePair point = (CoordinatePair) route.get(i);
            if (i == 0) {
                path.moveTo(point.getX(), point.getY());
            } else {
                path.lineTo(point.getX(), point.getY());
            }
        }
        return path;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, as the other class lookups do.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
