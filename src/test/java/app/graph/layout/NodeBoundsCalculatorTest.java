package app.graph.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Size2D;
import app.geom.Spacing2D;
import app.reflect.Node;
import app.table.BaseNode;
import app.table.Decoration;
import app.table.Graph;
import app.table.GraphNode;
import app.table.NodeShapeModel;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import org.junit.jupiter.api.Test;

class NodeBoundsCalculatorTest {
    final Graph graph = new Graph();
    final LayoutModel model = new LayoutModel(graph);
    final LabelNode label = new LabelNode();
    final Node node = graph.createNode(label);
    final NodeBoundsCalculator calculator = new NodeBoundsCalculator();
    final NodeBoundsCalculator auto = new NodeBoundsCalculator(true);

    BaseNode child(double x, double y, double w, double h) {
        BaseNode element = new BaseNode();
        element.setBounds(x, y, w, h);
        model.setParent(graph.createNode(element), node);
        return element;
    }

    static double[] sides(Spacing2D s) {
        return new double[] {s.top, s.left, s.bottom, s.right};
    }

    @Test
    void adjustSizeGrowsEmptyLabelsAndWrapsContentOtherwise() {
        label.getDecoration().setText("A fairly long group label");
        label.setEmpty(true);
        calculator.adjustSize(label);
        assertEquals(new Rectangle2D.Double(0, 0, 30, 30), label.getBoundsExact());
        label.setDirty(true);
        auto.adjustSize(label);
        assertEquals(Math.ceil(label.getDecoration().getWidth()), label.getWidth());
        assertEquals(30, label.getHeight());
        assertFalse(label.isDirty());
        label.setBounds(0, 0, 10, 10);
        auto.adjustSize(label);
        assertEquals(10, label.getWidth());
        child(10, 20, 100, 40);
        label.setMargins(new Spacing2D(5, 5, 5, 5));
        label.setEmpty(false);
        calculator.adjustSize(label);
        assertEquals(new Rectangle2D.Double(5, 15, 110, 50), label.getBoundsExact());
    }

    @Test
    void nodeBoundsFollowEmptinessAndGroupState() {
        label.setInsets(new Spacing2D(10, 10, 10, 10));
        label.setBounds(0, 0, 100, 60);
        label.setEmpty(true);
        assertEquals(new Rectangle2D.Double(0, 0, 20, 20), calculator.getNodeBounds(label));
        label.setEmpty(false);
        child(10, 10, 20, 20);
        assertEquals(new Rectangle2D.Double(10, 10, 80, 40), calculator.getNodeBounds(label));
        assertEquals(new Rectangle2D.Double(0, 0, 100, 60), calculator.getBounds(label));
        BaseNode plain = new BaseNode();
        assertEquals(plain.getBoundsExact(), calculator.getBounds(plain));
        assertEquals(Integer.MAX_VALUE, calculator.getMaximumSize(plain).getHeight());
    }

    @Test
    void insetsAndMarginsAddTheLabelOnItsSideUnlessItsKindSpansIt() {
        label.setInsets(new Spacing2D(5, 5, 5, 5));
        Decoration title = label.getDecoration();
        title.setText("Title");
        double h = title.getExtraHeight(), w = title.getExtraWidth();
        Object[][] cases = {
            {102, 0, new double[] {5 + h, 5, 5, 5}}, {102, 2, new double[] {5, 5, 5, 5}},
            {119, 1, new double[] {5, 5, 5 + h, 5}}, {115, 0, new double[] {5, 5 + w, 5, 5}},
            {115, 1, new double[] {5, 5, 5, 5}}, {116, 2, new double[] {5, 5, 5, 5 + w}},
            {116, 3, new double[] {5, 5, 5, 5}}, {0, 0, new double[] {5, 5, 5, 5}}};
        for (Object[] c : cases) {
            title.setType((byte) (int) (Integer) c[0]);
            title.setKind((byte) (int) (Integer) c[1]);
            assertArrayEquals((double[]) c[2], sides(calculator.getInsets(label)), c[0] + "/" + c[1]);
            assertArrayEquals((double[]) c[2], sides(calculator.getMargins(label)));
        }
        title.setKind((byte) 0);
        title.setType((byte) 102);
        title.setVisible(false);
        assertEquals(5, calculator.getInsets(label).top);
        assertArrayEquals(new double[4], sides(calculator.getInsets(new BaseNode())));
    }

    @Test
    void nodeSizeTakesInsetsTextAndPainterStyle() {
        label.setInsets(new Spacing2D(10, 10, 10, 10));
        Decoration title = label.getDecoration();
        title.setText("Group");
        assertEquals(20, calculator.getNodeSize(label).getWidth());
        Size2D text = auto.getNodeSize(label);
        assertEquals(Math.ceil(title.getWidth()), text.getWidth());
        assertEquals(20, text.getHeight());
        title.setKind((byte) 4);
        title.setSize(50, 30);
        assertEquals(30, auto.getNodeSize(label).getHeight());
        title.setKind((byte) 1);
        assertEquals(text.getWidth(), auto.getNodeSize(label).getWidth());
        assertEquals(label.getWidth(), title.getWidth());
        GroupNodePainter painter = new GroupNodePainter();
        GraphNode.getRegistry().addConfig("nbc-group", Map.of(NodeShapeModel.class, painter));
        GraphNode.getRegistry().assignConfig(label, "nbc-group");
        title.setKind((byte) 0);
        title.reset();
        Decoration style = painter.getStyle(label);
        assertEquals(text.getWidth() + style.getExtraWidth(), auto.getNodeSize(label).getWidth());
        assertEquals(style.getExtraHeight(), auto.getNodeSize(label).getHeight());
        label.setEmpty(true);
        assertEquals(1, calculator.getNodeSize(label).getWidth());
    }

    @Test
    void applyContentResetsBoundsForOwnDecorationsUnderAutoLayout() {
        GroupNodePainter painter = new GroupNodePainter();
        GraphNode.getRegistry().addConfig("nbc-apply", Map.of(NodeShapeModel.class, painter));
        GraphNode.getRegistry().assignConfig(label, "nbc-apply");
        label.setBounds(5, 5, 40, 40);
        calculator.applyContent(label, label.getDecoration());
        auto.applyContent(label, new Decoration());
        assertEquals(40, label.getWidth());
        auto.applyContent(label, label.getDecoration());
        assertEquals(new Rectangle2D.Double(), label.getBoundsExact());
        label.setBounds(5, 5, 40, 40);
        auto.applyContent(label, painter.getStyle(label));
        assertEquals(0, label.getWidth());
    }
}
