/*
 * Checks NodeBoundsCalculator, made plain or with auto layout on, which sizes a label node from
 * its text, decoration kind, insets, margins and children. Every test shares one LabelNode in a
 * fresh graph and its LayoutModel. child() creates a node with the given bounds and parents it
 * under that node in the model, so bound calculations see it as content.
 */
package app.graph.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Spacing2D;
import app.reflect.Node;
import app.table.*;
import app.table.Graph;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import org.junit.jupiter.api.Test;

class NodeBoundsCalculatorTest {
    final Graph graph = new Graph();
    final LayoutModel model = new LayoutModel(graph);
    final LabelNode label = new LabelNode();
    final Node node = graph.createNode(label);
    final NodeBoundsCalculator plain = new NodeBoundsCalculator();
    final NodeBoundsCalculator auto = new NodeBoundsCalculator(true);

    BaseNode child(double x, double y, double w, double h) {
        BaseNode element = new BaseNode();
        element.setBounds(x, y, w, h);
        model.setParent(graph.createNode(element), node);
        return element;
    }

    @Test
    void adjustSizeGrowsEmptyLabelsAndWrapsContentOtherwise() {
        label.getDecoration().setText("A fairly long group label");
        label.setEmpty(true);
        // An empty label node gets width 30 from the plain calculator, however long its text.
        plain.adjustSize(label);
        assertEquals(30, label.getWidth());
        // With auto layout and the dirty flag set, the width becomes the text width rounded up,
        // the height 30, and the flag is cleared.
        label.setDirty(true);
        auto.adjustSize(label);
        assertEquals(Math.ceil(label.getDecoration().getWidth()), label.getWidth());
        assertTrue(label.getHeight() == 30 && !label.isDirty());
        // A child at (10, 20) sized 100 by 40, plus margins of 5, makes the node frame the child
        // grown by 5 per side: (5, 15) sized 110 by 50.
        child(10, 20, 100, 40);
        label.setMargins(new Spacing2D(5, 5, 5, 5));
        label.setEmpty(false);
        plain.adjustSize(label);
        assertEquals(new Rectangle2D.Double(5, 15, 110, 50), label.getBoundsExact());
    }

    @Test
    void boundsFollowEmptinessAndInsets() {
        // With insets of 10 and no content, the node bounds are just the insets (20 by 20 at the
        // origin), and the node size has width 1.
        label.setInsets(new Spacing2D(10, 10, 10, 10));
        label.setBounds(0, 0, 100, 60);
        label.setEmpty(true);
        assertEquals(new Rectangle2D.Double(0, 0, 20, 20), plain.getNodeBounds(label));
        assertEquals(1, plain.getNodeSize(label).getWidth());
        label.setEmpty(false);
        // With a child inside, the node bounds are the 100 by 60 frame shrunk by the insets, (10,
        // 10) sized 80 by 40, while getBounds keeps the whole frame.
        child(10, 10, 20, 20);
        assertEquals(new Rectangle2D.Double(10, 10, 80, 40), plain.getNodeBounds(label));
        assertEquals(new Rectangle2D.Double(0, 0, 100, 60), plain.getBounds(label));
        assertEquals(20, plain.getNodeSize(label).getHeight());
        assertEquals(Integer.MAX_VALUE, plain.getMaximumSize(label).getHeight());
        // as a group, the node's bounds are the union of its children's, which keep their frames
        model.setGroup(node, true);
        BaseNode second = child(40, 30, 30, 10);
        assertEquals(new Rectangle2D.Double(10, 10, 60, 30), plain.getNodeBounds(label));
        assertEquals(new Rectangle2D.Double(40, 30, 30, 10), second.getBoundsExact());
    }

    @Test
    void insetsAndMarginsAddTheLabelOnItsSideUnlessItsKindSpansIt() {
        label.setInsets(new Spacing2D(5, 5, 5, 5));
        Decoration title = label.getDecoration();
        title.setText("Title");
        // h and w are the title's extra height and width, the room a visible title adds on one
        // side.
        double h = title.getExtraHeight(), w = title.getExtraWidth();
        // type, kind, then the room added on top, left, bottom and right
        double[][] cases = {{102, 0, h, 0, 0, 0}, {102, 2, 0, 0, 0, 0}, {119, 1, 0, 0, h, 0},
            {115, 0, 0, w, 0, 0}, {115, 1, 0, 0, 0, 0}, {116, 2, 0, 0, 0, w}, {0, 0, 0, 0, 0, 0}};
        // Each row sets type and kind, then checks that insets and margins both equal 5 plus that
        // row's extra per side. For example, type 102 with kind 0 adds h on top, the same type
        // with kind 2 adds nothing, and type 0 adds nothing.
        for (double[] c : cases) {
            title.setType((byte) c[0]);
            title.setKind((byte) c[1]);
            for (Spacing2D s : new Spacing2D[] {plain.getInsets(label), plain.getMargins(label)}) {
                assertArrayEquals(new double[] {5 + c[2], 5 + c[3], 5 + c[4], 5 + c[5]},
                        new double[] {s.top, s.left, s.bottom, s.right});
            }
        }
        // A hidden title adds nothing, so the top inset falls back to 5. A plain BaseNode gets
        // zero insets.
        title.setType((byte) 102);
        title.setVisible(false);
        assertEquals(5, plain.getInsets(label).top);
        assertEquals(0, plain.getInsets(new BaseNode()).top);
    }

    @Test
    void autoLayoutSizesTakeTextKindAndPainterStyle() {
        label.setInsets(new Spacing2D(0, 0, 0, 0));
        Decoration title = label.getDecoration();
        title.setText("Group");
        double text = Math.ceil(title.getWidth());
        // With zero insets, the auto width is the title text width rounded up.
        assertEquals(text, auto.getNodeSize(label).getWidth());
        // Kind 4 with a 50 by 40 title makes the auto height 40.
        title.setKind((byte) 4);
        title.setSize(50, 40);
        assertEquals(40, auto.getNodeSize(label).getHeight());
        title.setKind((byte) 1);
        assertEquals(text, auto.getNodeSize(label).getWidth());
        assertEquals(label.getWidth(), title.getWidth());
        // Once the node is assigned a configuration holding the painter, the auto size adds the
        // painter style's extra width and height to the text size.
        GroupNodePainter painter = new GroupNodePainter();
        GraphNode.getRegistry().addConfig("nbc-group", Map.of(NodeShapeModel.class, painter));
        GraphNode.getRegistry().assignConfig(label, "nbc-group");
        title.setKind((byte) 0);
        title.reset();
        Decoration style = painter.getStyle(label);
        assertEquals(text + style.getExtraWidth(), auto.getNodeSize(label).getWidth());
        assertEquals(style.getExtraHeight(), auto.getNodeSize(label).getHeight());
        label.setBounds(5, 5, 40, 40);
        // Plain applyContent and auto applyContent with a blank decoration both keep the 40 width.
        // Auto with the painter style resets the bounds to an all-zero rectangle.
        plain.applyContent(label, title);
        auto.applyContent(label, new Decoration());
        assertEquals(40, label.getWidth());
        auto.applyContent(label, style);
        assertEquals(new Rectangle2D.Double(), label.getBoundsExact());
    }
}
