/*
 * Exercises small view helpers one at a time against a fresh Graph and its RealizerSettings.
 * Covered are the release handler that ends a drag, the grouping drop indicator's bounds and
 * painting, the view manager following the current view, label placement per position model, the
 * transformed path iterator, the affine node mapper, and the fill-only and stroke-only painters.
 * Drawing tests render into ARGB images, where an untouched pixel reads 0.
 */
package app.table;

import static java.awt.geom.PathIterator.*;
import static org.junit.jupiter.api.Assertions.*;

import app.geom.CoordinatePair;
import app.graph.layout.LayoutModel;
import app.reflect.Node;
import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.*;
import java.util.List;
import org.junit.jupiter.api.Test;

class ViewPiecesTest {
    final Graph graph = new Graph();
    final RealizerSettings view = new RealizerSettings(graph);

    @Test
    void releaseEndsTheOwnersDrag() {
        List<Boolean> calls = new ArrayList<>();
        ToolHost host = new ToolHost(view);
        // calls::add is the handler's callback, so each release appends the boolean it reports.
        host.addTool(new ReleaseHandler(calls::add, host));
        Component c = view.getComponent();
        // A mouse-enter event must not reach the callback.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        assertEquals(List.of(), calls);
        // A release of button 1 ends the drag and reports true.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, 1));
        assertEquals(List.of(true), calls);
    }

    @Test
    void dropIndicatorMarksTheGroupUnderTheDrop() {
        Node group = graph.createNode();
        graph.getElement(group).setBounds(0, 0, 100, 100);
        Node member = graph.createNode();
        graph.getElement(member).setBounds(10, 10, 20, 20);
        // The member becomes a child of the group through the layout model, which is how the
        // controller finds a group under the drop.
        LayoutModel hierarchy = new LayoutModel(graph);
        hierarchy.setGroup(group, true);
        hierarchy.setParent(member, group);
        GroupingDropController controller = new GroupingDropController(view);
        GroupingDropIndicator indicator = new GroupingDropIndicator(controller);
        // The drop point (50, 50) lies inside the group's 0..100 square, so the indicator takes
        // the group's bounds.
        controller.update(member, new DropContext(50, 50));
        assertEquals(new Rectangle(0, 0, 100, 100), indicator.getBounds());
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        indicator.paint(image.createGraphics());
        // Pixel (0, 50) sits on the group's left edge and must be painted.
        assertNotEquals(0, image.getRGB(0, 50));
        // No group under the point, or the group itself dragged: no target.
        controller.update(member, new DropContext(110, 50));
        // The empty rectangle with width and height -1 is what the indicator reports when it has
        // no target.
        assertEquals(new Rectangle(0, 0, -1, -1), indicator.getBounds());
        // Dragging the group over its own bounds must not make it its own target.
        controller.update(group, new DropContext(50, 50));
        assertEquals(new Rectangle(0, 0, -1, -1), indicator.getBounds());
        image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        indicator.paint(image.createGraphics());
        assertEquals(0, image.getRGB(0, 50));
    }

    @Test
    void followingManagerMovesToTheCurrentView() {
        ViewManager manager = new ViewManager();
        CurrentViewListener listener = new CurrentViewListener(manager);
        View v1 = new View();
        View v2 = new View();
        View v3 = new View();
        // While following, the manager moves to each new current view and leaves the old one, so
        // v1 ends with nothing attached.
        manager.setFollowing(true);
        listener.currentViewChanged(v1);
        listener.currentViewChanged(v2);
        assertSame(v2, manager.getCurrentView());
        assertEquals(List.of(), v1.attached);
        assertEquals(List.of(manager), v2.attached);
        // With following off, the current view still changes, but the manager stays attached to
        // v2.
        manager.setFollowing(false);
        listener.currentViewChanged(v3);
        assertSame(v3, manager.getCurrentView());
        assertEquals(List.of(manager), v2.attached);
        assertEquals(List.of(), v3.attached);
    }

    @Test
    void labelSnapsToItsAnchorByPositionModel() {
        NodeElement node = new BaseNode();
        node.setBounds(10, 20, 30, 30);
        Decoration label = node.getDecoration();
        label.setText("Hi");
        label.setType((byte) 116);
        ElementLayout layout = new ElementLayout();
        FontRenderContext frc = new FontRenderContext(null, true, true);
        layout.layoutLabel(label, frc);
        assertTrue(label.laidOut);
        // The node spans x 10..40 and y 20..50; the default placement puts the label's right edge
        // at 36 and centers it on y 35, which is 20 + 30/2.
        double x = 36 - label.getWidth();
        double y = 35 - label.getHeight() / 2;
        assertEquals(List.of(x, y), List.of(label.x, label.y));
        // Models 1, 2 and 3 give: same x with the top at the node's top, the left edge at x 10
        // with the same centered y, then the top-left corner (10, 20).
        double[][] expected = {{x, 20}, {10, y}, {10, 20}};
        for (int i = 0; i < 3; i++) {
            label.positionModel = i + 1;
            layout.layoutLabel(label, frc);
            assertEquals(List.of(expected[i][0], expected[i][1]), List.of(label.x, label.y));
        }
        // After the last layout the label starts at (10, 20), so (11, 21) is inside it and (9, 21)
        // lies just left of it.
        assertTrue(layout.containsPoint(label, 11, 21));
        assertFalse(layout.containsPoint(label, 9, 21));
    }

    @Test
    void pathIteratorTransformsTheSegmentChain() {
        PathSegment first = new PathSegment(SEG_MOVETO, 1, 2);
        first.next = new PathSegment(SEG_LINETO, 3, 4);
        first.next.next = new PathSegment(SEG_CLOSE);
        // Scaling by 2 in x and 3 in y maps (1, 2) to (2, 6) and (3, 4) to (6, 12); both the
        // double and float overloads of currentSegment are checked.
        TransformedPathIterator it = new TransformedPathIterator(first, AffineTransform.getScaleInstance(2, 3), WIND_EVEN_ODD);
        double[] d = new double[6];
        float[] f = new float[6];
        assertEquals(SEG_MOVETO, it.currentSegment(d));
        assertArrayEquals(new double[] {2, 6}, Arrays.copyOf(d, 2));
        it.next();
        assertEquals(SEG_LINETO, it.currentSegment(f));
        assertArrayEquals(new float[] {6, 12}, Arrays.copyOf(f, 2));
        it.next();
        assertEquals(SEG_CLOSE, it.currentSegment(d));
        it.next();
        assertTrue(it.isDone());
        // A null first segment leaves nothing to walk, so the iterator is done at once.
        assertTrue(new TransformedPathIterator(null, null, WIND_NON_ZERO).isDone());
    }

    @Test
    void nodeMapperAppliesTheLinearMap() {
        // transform(2, 3) yields 2·(1, 1) + 3·(-1, 2) = (-1, 8), with the two pairs acting as the
        // map's columns.
        AffineNodeMapper mapper = new AffineNodeMapper(new PlacedNode(graph.createNode()), new CoordinatePair(1, 1), new CoordinatePair(-1, 2));
        assertEquals(List.of(1.0, 1.0), List.of(mapper.x, mapper.y));
        mapper.transform(2, 3);
        assertEquals(List.of(-1.0, 8.0), List.of(mapper.x, mapper.y));
    }

    @Test
    void paintersDrawOnlyFillOrOnlyStroke() {
        // Both painters get the same 10..30 square; pixel (20, 20) is inside it and (30, 20) is on
        // its right edge, where only a stroke lands.
        PaintableComponent[] painters = {new FillPainter(), new StrokePainter()};
        int[][] expected = {{Color.red.getRGB(), 0}, {0, Color.blue.getRGB()}};
        for (int i = 0; i < 2; i++) {
            painters[i].shape = new Rectangle(10, 10, 20, 20);
            painters[i].fill = Color.red;
            painters[i].line = Color.blue;
            BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
            painters[i].render(image.createGraphics());
            assertEquals(expected[i][0], image.getRGB(20, 20));
            assertEquals(expected[i][1], image.getRGB(30, 20));
        }
    }
}
