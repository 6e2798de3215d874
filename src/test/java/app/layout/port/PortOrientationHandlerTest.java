/*
 * Checks PortOrientationHandler. It stores and restores the styles of every port in the graph's
 * PORTS_KEY map, gives a port its layout style for a direction and later puts the original back,
 * and turns a port center back under the orientation info at PARTITION_ORIENTATION_DPKEY. Its
 * static helpers for directions, flags, angle vectors, offsets and box orientation are checked as
 * well. Ports come from port(), which sets a fixed style and a 2 by 2 box and then moves the box
 * to the given center.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.geom.OrientedRect;
import app.geom.Vector2D;
import app.reflect.DataMap;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PortOrientationHandlerTest {
    /**
     * Shared starting style; the values asserted after registerPort are computed from these three
     * settings.
     */
    private static PortStyle leftOfFlow() {
        PortStyle style = new PortStyle();
        style.setSide((byte) 16);
        style.setSideReference((byte) 2);
        style.setAnchorMode((byte) 1);
        return style;
    }

    private static NodePort port(double cx, double cy) {
        NodePort port = new NodePort(leftOfFlow(), new OrientedRect(0, 0, 2, 2, 0, -1));
        // The center is set after construction, so each test chooses it independently of the box's
        // constructor arguments.
        port.getBounds().setCenter(new CoordinatePair(cx, cy));
        return port;
    }

    @Test
    void storeAndRestoreStylesOverThePortsOfEveryNode() {
        LayoutGraph graph = new LayoutGraph();
        Node a = graph.createNode();
        graph.createNode();
        NodePort p1 = port(0, 0);
        NodePort p2 = port(1, 1);
        p2.getStyle().setAngle(1);
        PortStyle s1 = p1.getStyle();
        PortStyle s2 = p2.getStyle();
        DataMap ports = new DataMap();
        // Only the first node has ports; the second has no entry in the map, and store and restore
        // must pass over it.
        ports.set(a, new NodePort[]{p1, p2});
        graph.setData(PortKeys.PORTS_KEY, ports);

        PortOrientationHandler handler = new PortOrientationHandler();
        // Storing replaces each port's style with an equal copy and keeps the original objects,
        // which are put back later.
        handler.storeOriginalStyles(graph);
        assertNotSame(s1, p1.getStyle());
        assertEquals(s1, p1.getStyle());
        handler.restoreStyles(graph);
        assertSame(s1, p1.getStyle());
        assertSame(s2, p2.getStyle());
    }

    @Test
    void registerPortSetsTheLayoutStyleAndRestoreLayoutPutsBackTheOriginal() {
        LayoutGraph graph = new LayoutGraph();
        NodePort port = port(3, 4);
        PortStyle original = port.getStyle();
        PortOrientationHandler handler = new PortOrientationHandler();

        handler.registerPort(graph, port, Direction.WEST);
        // flow-relative left under WEST becomes right, absolute, angle rotated by pi
        assertEquals(32, port.getStyle().getSide());
        assertTrue(port.getStyle().isSideAbsolute());
        assertEquals(Math.PI, port.getStyle().getAngle(), 1e-9);
        PortStyle layoutStyle = port.getStyle();
        // A second registration with another direction keeps the style set by the first.
        handler.registerPort(graph, port, Direction.NORTH);
        assertSame(layoutStyle, port.getStyle());

        // With no orientation info on the graph, the center stays at (3, 4).
        handler.restoreLayout(graph, port);
        assertSame(original, port.getStyle());
        assertEquals(new CoordinatePair(3, 4), port.getBounds().getCenter());
    }

    @Test
    void restoreLayoutTransformsTheCenterByOrientationAndMirroring() {
        LayoutGraph graph = new LayoutGraph();
        DataMap info = new DataMap();
        // Under this info the center (3, 4) turns into (4, -3): x takes the old y, and y takes the
        // negated old x.
        info.set(graph, new OrientationInfo((byte) 1, 0));
        graph.setData("PARTITION_ORIENTATION_DPKEY", info);
        NodePort port = port(3, 4);
        new PortOrientationHandler().restoreLayout(graph, port);
        assertEquals(4, port.getBounds().getCenter().getX(), 1e-9);
        assertEquals(-3, port.getBounds().getCenter().getY(), 1e-9);

        // Orientation 3 with flag 0x2 turns the same center into (-4, -3).
        info.set(graph, new OrientationInfo((byte) 3, 0x2));
        port = port(3, 4);
        new PortOrientationHandler().restoreLayout(graph, port);
        assertEquals(-4, port.getBounds().getCenter().getX(), 1e-9);
        assertEquals(-3, port.getBounds().getCenter().getY(), 1e-9);
    }

    @Test
    void staticHelpers() {
        // EAST becomes NORTH under both orientation and flag pairs, while orientation 4 gives
        // null.
        assertSame(Direction.NORTH, PortOrientationHandler.rotateDirection(Direction.EAST, (byte) 3, 0x2));
        assertSame(Direction.NORTH, PortOrientationHandler.rotateDirection(Direction.EAST, (byte) 1, 0));
        assertNull(PortOrientationHandler.rotateDirection(Direction.EAST, (byte) 4, 0));
        assertTrue(PortOrientationHandler.hasFlag((byte) 2, 0x6));
        assertFalse(PortOrientationHandler.hasFlag((byte) 0, 0x6));
        // The third case shows that the result is not simply the byte ANDed with the mask.
        assertTrue(PortOrientationHandler.hasFlag((byte) 1, 0x8));

        // The asserted values fit x = sin(angle): pi/2 gives (1, 0), the absolute offset at angle
        // 0 gives y -1, and pi/4 gives x sin(pi/4).
        Vector2D right = PortOrientationHandler.fromAngle(Math.PI / 2);
        assertEquals(1, right.getX(), 1e-9);
        assertEquals(0, right.getY(), 1e-9);

        PortStyle local = new PortStyle();
        // Offset mode 1 makes the offset follow the direction, so SOUTH gives x 1.
        local.setOffsetMode((byte) 1);
        Vector2D south = PortOrientationHandler.computeOffset(local, Direction.SOUTH);
        assertEquals(1, south.getX(), 1e-9);
        // an absolute offset ignores the direction
        Vector2D absolute = PortOrientationHandler.computeOffset(new PortStyle(), Direction.SOUTH);
        assertEquals(-1, absolute.getY(), 1e-9);
        // adjusted and mirrored: SOUTH (pi/2) with angle pi/4 gives pi/4
        local.setAngle(Math.PI / 4);
        local.setAngleMode((byte) 3);
        Vector2D mirrored = PortOrientationHandler.computeOffset(local, Direction.SOUTH);
        assertEquals(Math.sin(Math.PI / 4), mirrored.getX(), 1e-9);

        NodePort port = new NodePort(local, new OrientedRect(0, 10, 4, 2, 0, -1));
        // The center is captured before applyOrientation so the test can show it is kept.
        CoordinatePair center = port.getBounds().getCenter();
        local.setAngleMode((byte) 0);
        local.setAngle(0);
        // With angle mode and angle reset to 0, SOUTH turns the box's up vector to (1, 0).
        PortOrientationHandler.applyOrientation(port, Direction.SOUTH);
        assertEquals(1, port.getBounds().getUpX(), 1e-9);
        assertEquals(0, port.getBounds().getUpY(), 1e-9);
        assertEquals(center, port.getBounds().getCenter());
    }
}
