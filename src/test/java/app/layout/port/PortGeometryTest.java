/*
 * Checks port geometry helpers: turning and printing Direction values, ordering and intersecting
 * LineSegment objects, writing through a ForwardingDataProvider under translated keys, and the
 * index order from PositionSorter. Every test builds its own inputs and shares no state.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.geom.Segment;
import app.geom.Vector2D;
import app.reflect.DataMap;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PortGeometryTest {
    @Test
    void directionTurnsAndPrints() {
        // Turning WEST clockwise gives NORTH, and counterclockwise gives SOUTH.
        assertSame(Direction.NORTH, Direction.WEST.clockwise());
        assertSame(Direction.SOUTH, Direction.WEST.counterclockwise());
        assertSame(Direction.WEST, Direction.EAST.opposite());
        assertTrue(Direction.EAST.isHorizontal());
        assertTrue(Direction.SOUTH.isVertical());
        // Each direction prints as a single character, so the four concatenate to "^>v<".
        assertEquals("^>v<", "" + Direction.NORTH + Direction.EAST + Direction.SOUTH + Direction.WEST);
    }

    @Test
    void lineSegmentsSortByInterceptAndIntersect() {
        LineSegment rising = new LineSegment(0, 1, 2, 4);
        LineSegment vertical5 = new LineSegment(new Segment(new CoordinatePair(5, 0), new Vector2D(0, 3)));
        LineSegment vertical2 = new LineSegment(2, 0, new Vector2D(0, 3));
        LineSegment horizontal = new LineSegment(new CoordinatePair(0, 2), new Vector2D(4, 0));
        List segments = new ArrayList(Arrays.asList(rising, horizontal, vertical2, vertical5));
        Collections.sort(segments);
        // The expected order puts both vertical segments first, the one at x 5 before the one at x
        // 2, then the rising segment and last the horizontal one.
        assertEquals(Arrays.asList(vertical5, vertical2, rising, horizontal), segments);

        assertTrue(horizontal.isHorizontal());
        assertFalse(horizontal.isVertical());
        assertTrue(vertical2.isVertical());
        // A zero-length segment does not count as horizontal.
        assertFalse(new LineSegment(0, 0, 0, 0).isHorizontal());

        // The horizontal runs from (0, 2) by (4, 0) and the vertical at x 2 runs from y 0 by 3, so
        // they meet at (2, 2).
        assertEquals(new CoordinatePair(2, 2), LineSegment.intersect(horizontal, vertical2));
        // The vertical at x 5 lies past the horizontal's end at x 4, so only the segments are
        // intersected, not whole lines; the two parallel verticals also give null.
        assertNull(LineSegment.intersect(horizontal, vertical5));
        assertNull(LineSegment.intersect(vertical2, vertical5));
    }

    @Test
    void forwardingDataProviderWritesUnderTheTranslatedKey() {
        GraphForwarder forwarder = new GraphForwarder();
        forwarder.map("copy", "original");
        DataMap target = new DataMap();
        ForwardingDataProvider provider = new ForwardingDataProvider(forwarder, target);
        provider.setValue("copy", "v");
        // A key with no mapping writes nothing to the target.
        provider.setValue("unmapped", "w");
        assertEquals("v", target.get("original"));
        assertEquals("v", provider.get("copy"));
        assertNull(target.get("unmapped"));
        // Integer, double and boolean values reach the target in a form its typed getters read
        // back.
        provider.setValue("copy", 3);
        assertEquals(3, target.getInt("original"));
        provider.setValue("copy", 2.5);
        assertEquals(2.5, target.getDouble("original"));
        provider.setValue("copy", true);
        assertTrue(target.getBool("original"));
    }

    @Test
    void positionSorterOrdersIndicesByCenterX() {
        PositionSorter sorter = new PositionSorter(new CoordinatePair[]{
                new CoordinatePair(30, 0), new CoordinatePair(-5, 9), new CoordinatePair(10, 1)});
        // Sorted by x, the values 30, -5 and 10 give the indices 1, 2, 0.
        assertEquals(Arrays.asList(1, 2, 0), sorter.sortedIndices());
    }
}
