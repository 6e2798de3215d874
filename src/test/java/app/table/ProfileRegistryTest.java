/*
 * Exercises the ProfileRegistry handed out by ViewContext, which maps profile names to services
 * keyed by role interface. The registry comes from a static getter and is shared, so each test
 * registers under its own names and unregisters them at the end. Applying a profile sets it on the
 * view, runs the profile's Exporter and then refreshes the view. Painting the view afterwards
 * draws edges through the profile's PathPainter.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.*;
import org.junit.jupiter.api.Test;

class ProfileRegistryTest {
    final ProfileRegistry registry = ViewContext.getProfileRegistry();
    final List<String> calls = new ArrayList<>();

    /**
     * Logs each refreshView so its order relative to the exporter's log entry can be asserted.
     */
    class RecordingView extends ViewContext {
        RecordingView() {
            super(new Graph());
        }

        public void refreshView() {
            calls.add("refresh");
            super.refreshView();
        }
    }

    @Test
    void defaultServicesMakeAProfileFoundByRole() {
        registry.register("pr-default", registry.defaultServices());
        // Lookup matches the role key exactly. The defaults are found under BendHandler and
        // PathCalculator, but nothing is found under an implementation class, an absent role or an
        // unknown name.
        assertInstanceOf(DefaultBendHandler.class, registry.lookup("pr-default", BendHandler.class));
        assertInstanceOf(DefaultPathCalculator.class, registry.lookup("pr-default", PathCalculator.class));
        assertNull(registry.lookup("pr-default", Cleaner.class));
        assertNull(registry.lookup("pr-default", DefaultBendHandler.class));
        assertNull(registry.lookup("pr-none", BendHandler.class));
        assertTrue(registry.getProfileNames().contains("pr-default"));
        registry.unregister("pr-default");
        assertFalse(registry.getProfileNames().contains("pr-default"));
        assertNull(registry.lookup("pr-default", BendHandler.class));
    }

    @Test
    void registerRefusesAProfileWithoutPathCalculatorOrBendHandler() {
        // The returned default map can be extended by the caller; here a Cleaner is added before
        // registering.
        Map services = registry.defaultServices();
        Cleaner cleaner = new Cleaner() {};
        services.put(Cleaner.class, cleaner);
        registry.register("pr-check", services);

        Map noBends = new HashMap(Map.of(PathCalculator.class, new DefaultPathCalculator(), Cleaner.class, cleaner));
        // Each missing required role is rejected with its own message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> registry.register("pr-check", noBends));
        assertEquals("Need BendHandler instance!", e.getMessage());
        Map noPaths = new HashMap(Map.of(BendHandler.class, new DefaultBendHandler()));
        e = assertThrows(IllegalArgumentException.class, () -> registry.register("pr-check", noPaths));
        assertEquals("Need PathCalculator instance!", e.getMessage());
        // keys are matched by identity: an implementation class is no role
        Map byImpl = new HashMap(Map.of(DefaultBendHandler.class, new DefaultBendHandler(),
                PathCalculator.class, new DefaultPathCalculator()));
        assertThrows(IllegalArgumentException.class, () -> registry.register("pr-impl", byImpl));

        // The refused registrations under pr-check left the earlier one in place, and pr-impl was
        // never added.
        assertSame(cleaner, registry.lookup("pr-check", Cleaner.class));
        assertFalse(registry.getProfileNames().contains("pr-impl"));
        registry.unregister("pr-check");
    }

    @Test
    void applyProfileExportsThenRefreshesOnlyForANewProfile() {
        Map services = registry.defaultServices();
        // The exporter reads the view's profile name as it runs. The logged pr-apply shows the
        // profile is set before export, and the refresh follows the export.
        services.put(Exporter.class, (Exporter) view -> calls.add("export " + ViewContext.getProfile(view).name));
        registry.register("pr-apply", services);
        RecordingView view = new RecordingView();
        assertEquals("DEFAULT", ViewContext.getProfile(view).name);

        registry.applyProfile(view, "pr-apply");
        assertEquals(List.of("export pr-apply", "refresh"), calls);
        calls.clear();
        // Applying the profile the view already has does nothing. Re-registering the same name
        // makes a new profile object, so applying it runs export and refresh again.
        registry.applyProfile(view, "pr-apply");
        assertEquals(List.of(), calls);
        registry.register("pr-apply", services);
        registry.applyProfile(view, "pr-apply");
        assertEquals(List.of("export pr-apply", "refresh"), calls);
        // An unknown name throws and leaves the current profile unchanged.
        assertThrows(IllegalArgumentException.class, () -> registry.applyProfile(view, "pr-unknown"));
        assertEquals("pr-apply", ViewContext.getProfile(view).name);
        registry.unregister("pr-apply");
    }

    @Test
    void theProfilesPathPainterDrawsEachEdgeOfTheView() {
        Graph graph = new Graph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        graph.getElement(a).setLocation(10, 10);
        graph.getElement(b).setLocation(110, 110);
        Edge edge = graph.createEdge(a, b);
        graph.getPath(edge).addPoint(125, 25);
        List<Object> seen = new ArrayList<>();
        // The painter records the edge reference and bounds it receives and strokes the path in
        // red, so both the arguments and the pixels can be checked.
        PathPainter painter = (ref, bounds, path, gc) -> {
            seen.add(ref);
            seen.add(bounds);
            gc.setColor(Color.red);
            gc.draw(path);
        };
        Map services = registry.defaultServices();
        services.put(PathPainter.class, painter);
        registry.register("pr-paint", services);
        ViewContext view = new ViewContext(graph);
        registry.applyProfile(view, "pr-paint");
        assertSame(painter, registry.lookup("pr-paint", PathPainter.class));

        view.setSize(200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 200);
        view.paint(g);
        g.dispose();
        // The bounds 25,25 to 125,125 enclose the path's corners. The probes at 80,25 and 125,80
        // lie on its horizontal and vertical legs through the bend at 125,25, while 60,90 stays
        // white.
        assertEquals(List.of(graph.edgeReferenceOf(edge), new EdgeBounds(new java.awt.Rectangle(25, 25, 100, 100))), seen);
        assertEquals(Color.red.getRGB(), image.getRGB(80, 25));   // on the leg to the bend
        assertEquals(Color.red.getRGB(), image.getRGB(125, 80));  // on the leg from the bend
        assertEquals(Color.white.getRGB(), image.getRGB(60, 90));
        registry.unregister("pr-paint");
    }
}
