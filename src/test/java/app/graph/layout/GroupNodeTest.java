package app.graph.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Spacing2D;
import app.reflect.Node;
import app.reflect.StateException;
import app.table.BaseNode;
import app.table.Graph;
import app.table.RenderHints;
import java.awt.*;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.*;
import javax.swing.Icon;
import org.junit.jupiter.api.Test;

class GroupNodeTest {
    final Graph graph = new Graph();
    final LayoutModel model = new LayoutModel(graph);
    final GroupNode group = new GroupNode();
    final Node groupNode = graph.createNode(group);
    final BaseNode a = member(50, 50, 40, 30);

    BaseNode member(double x, double y, double w, double h) {
        BaseNode n = new BaseNode();
        n.setBounds(x, y, w, h);
        model.setParent(graph.createNode(n), groupNode);
        return n;
    }

    static void assertFrame(GroupNode g, double x, double y, double w, double h) {
        assertEquals(new Rectangle2D.Double(x, y, w, h), g.getBoundsExact());
    }

    static class CountingIcon implements Icon, Serializable {
        final int size;
        int painted;
        CountingIcon(int size) { this.size = size; }
        public void paintIcon(Component c, Graphics g, int x, int y) { painted++; }
        public int getIconWidth() { return size; }
        public int getIconHeight() { return size; }
    }

    @Test
    void frameIsMemberUnionGrownByPaddingLabelAndMargins() {
        member(120, 90, 30, 20);
        group.revalidateLayout();
        assertFrame(group, 35, 35, 130, 90);
        group.setMargins(new Spacing2D(5, 5, 5, 5));
        assertFrame(group, 30, 30, 140, 100);
        group.setInsets(new Spacing2D(10, 20, 10, 20));
        assertFrame(group, 25, 35, 150, 90);
        group.setPadding(new Insets(15, 15, 15, 15));
        group.getDecoration().setText("Title");
        a.setBounds(40, 50, 40, 30);
        assertFrame(group, 30, 30, 140, 100);
        group.setAutoSize(true);
        assertEquals(20, group.getX());
        assertEquals(30 - group.getDecoration().getWidth(), group.getY(), 1e-9);
        group.getDecoration().setText("A longer title");
        assertEquals(30 - group.getDecoration().getWidth(), group.getY(), 1e-9);
        assertEquals(30 + group.getDecoration().getWidth(), group.computePreferredSize().getHeight(), 1e-9);
        assertEquals(Integer.MAX_VALUE, group.getMaximumSize().getWidth());
    }

    @Test
    void collapseTakesStoredSizeAndExpandRelaysOut() {
        Icon closed = new CountingIcon(10);
        Icon open = new CountingIcon(20);
        group.setClosedIcon(closed);
        group.setOpenIcon(open);
        group.revalidateLayout();
        group.setEmpty(true);
        assertFrame(group, 35, 35, 100, 80);
        assertEquals(10, group.getBorder().getWidth());
        assertEquals(1, group.computePreferredSize().getWidth());
        group.setEmpty(false);
        assertFrame(group, 35, 35, 70, 60);
        assertEquals(20, group.getBorder().getWidth());
        assertEquals(100, group.getExpandedWidth());
        group.setExpandedWidth(10);
        group.setExpandedHeight(10);
        group.setAutoSize(true);
        group.setEmpty(true);
        assertFrame(group, 35, 35, 30, 30);
    }

    @Test
    void expandingKeepsTheFrameThroughMargins() {
        group.revalidateLayout();
        group.setExpanded(false);
        group.setBoundsValues(20, 30, 90, 80);
        group.setExpanded(true);
        assertFrame(group, 20, 30, 90, 80);
        Spacing2D m = group.getMargins();
        assertArrayEquals(new double[] {5, 15, 15, 5}, new double[] {m.top, m.left, m.bottom, m.right});
    }

    BufferedImage paint(GroupNode g, Object iconHint, Double scaleHint) {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        if (iconHint != null) g2.setRenderingHint(RenderHints.KEY_GROUP_ICON, iconHint);
        if (scaleHint != null) g2.setRenderingHint(RenderHints.KEY_MIN_DETAIL_SCALE, scaleHint);
        g.paint(g2);
        return image;
    }

    @Test
    void bodyIsTintedByDepthWithTheFillPutBack() {
        GroupNode inner = new GroupNode();
        Node innerNode = graph.createNode(inner);
        model.setParent(innerNode, graph.createNode(new BaseNode()));
        model.setParent(model.getParent(innerNode), groupNode);
        Color fill = new Color(200, 150, 30);
        inner.setFillColor(fill);
        inner.setBoundsValues(10, 10, 80, 60);
        assertEquals(new Color(160, 110, 0).getRGB(), paint(inner, null, null).getRGB(50, 50));
        assertEquals(fill, inner.getFillColor());
        inner.setTinted(false);
        assertEquals(fill.getRGB(), paint(inner, null, null).getRGB(50, 50));
    }

    @Test
    void iconIsDrawnInTheBodyOrContentPassByHint() {
        CountingIcon icon = new CountingIcon(16);
        group.setOpenIcon(icon);
        Graphics2D g2 = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        Object[] hints = {null, RenderHints.GROUP_ICON_WITH_CONTENT, RenderHints.GROUP_ICON_SKIP_BODY};
        int[] body = {1, 1, 0};
        int[] content = {0, 1, 0};
        for (int i = 0; i < 3; i++) {
            if (hints[i] != null) g2.setRenderingHint(RenderHints.KEY_GROUP_ICON, hints[i]);
            icon.painted = 0;
            group.paintBody(g2);
            assertEquals(body[i], icon.painted);
            icon.painted = 0;
            group.paintContent(g2);
            assertEquals(content[i], icon.painted);
        }
        GroupNode alone = new GroupNode();
        alone.setOpenIcon(icon);
        icon.painted = 0;
        alone.paintBody(g2);
        assertEquals(0, icon.painted);
    }

    @Test
    void emptyHighlightedGroupShowsItsInnerGraphByDetailScale() {
        Graph inner = new Graph();
        BaseNode x = new BaseNode();
        x.setBounds(0, 0, 50, 30);
        BaseNode y = new BaseNode();
        y.setBounds(100, 80, 50, 30);
        inner.createEdge(inner.createNode(x), inner.createNode(y));
        model.setInnerGraph(groupNode, inner);
        group.setFillColor(Color.white);
        group.setExpandedWidth(120);
        group.setExpandedHeight(100);
        group.setEmpty(true);
        group.setLocation(0, 0);
        group.setHighlighted(true);
        // area 90 x 70 around (60, 50) at scale 0.6: node x lies at (15, 17, 30, 18)
        int nodeFill = x.getFillColor().getRGB();
        assertEquals(nodeFill, paint(group, null, null).getRGB(20, 30));
        assertEquals(nodeFill, paint(group, null, 0.5).getRGB(20, 30));
        BufferedImage outline = paint(group, null, 1.0);
        assertEquals(Color.white.getRGB(), outline.getRGB(20, 30));
        assertNotEquals(Color.white.getRGB(), outline.getRGB(15, 17));
        assertEquals(Color.white.getRGB(), paint(group, null, 3.0).getRGB(15, 17));
        group.setHighlighted(false);
        assertEquals(Color.white.getRGB(), paint(group, null, null).getRGB(20, 30));
    }

    static byte[] write(GroupNode g) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            g.writeState(out);
        }
        return bytes.toByteArray();
    }

    static GroupNode read(byte[] bytes) throws Exception {
        GroupNode g = new GroupNode();
        g.readState(new ObjectInputStream(new ByteArrayInputStream(bytes)));
        return g;
    }

    @Test
    void stateRoundTripKeepsEveryField() throws Exception {
        GroupNode g = new GroupNode();
        g.setInsets(new Spacing2D(1, 2, 3, 4));
        g.setMargins(new Spacing2D(5, 6, 7, 8));
        g.setExpandedWidth(140);
        g.setExpandedHeight(90);
        g.setClosedIcon(new CountingIcon(12));
        g.setTinted(false);
        g.setAutoSize(true);
        g.setHighlighted(true);
        GroupNode copy = read(write(g));
        assertEquals(g.getInsets().toString(), copy.getInsets().toString());
        assertEquals(g.getMargins().toString(), copy.getMargins().toString());
        assertEquals(140, copy.getExpandedWidth());
        assertEquals(12, copy.getClosedIcon().getIconWidth());
        assertSame(GroupNode.defaultOpenIcon, copy.getOpenIcon());
        assertTrue(GroupNode.defaultOpenIcon instanceof OpenGroupIcon);
        assertFalse(copy.isTinted());
        assertTrue(copy.isAutoSize() && copy.isHighlighted() && !copy.isEmpty());
        g.setEmpty(true);
        GroupNode closed = read(write(g));
        assertTrue(closed.isEmpty());
        assertEquals(g.getBoundsExact(), closed.getBoundsExact());
    }

    static void writeElement(ObjectOutputStream out) throws IOException {
        for (int i = 0; i < 4; i++) out.writeDouble(i < 2 ? 0 : 30);
        out.writeObject(Color.gray);
    }

    @Test
    void olderVersionsStillReadAndUnknownOnesThrow() throws Exception {
        for (int version = 0; version <= 3; version++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeByte(version);
                writeElement(out);
                out.writeDouble(111);
                out.writeDouble(77);
                out.writeObject(null);
                out.writeObject(null);
                out.writeBoolean(true);
                out.writeBoolean(true);
                for (int i = 1; version >= 1 && i <= 8; i++) out.writeDouble(i);
                if (version >= 2) out.writeBoolean(false);
                if (version >= 3) out.writeBoolean(true);
            }
            GroupNode g = read(bytes.toByteArray());
            assertEquals(111, g.getExpandedWidth());
            assertTrue(g.isEmpty() && g.isHighlighted());
            assertEquals(version >= 1 ? 1 : 15, g.getInsets().top);
            assertEquals(version >= 1 ? 8 : 0, g.getMargins().right);
            assertEquals(version < 2, g.isTinted());
            assertEquals(version == 3, g.isAutoSize());
            assertEquals(version >= 2 ? 111 : 30, g.getWidth());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeByte(5);
            writeElement(out);
        }
        assertThrows(StateException.class, () -> read(bytes.toByteArray()));
    }

    @Test
    void duplicateCopiesTheGroupSettings() {
        group.setInsets(new Spacing2D(9, 9, 9, 9));
        group.setTinted(false);
        GroupNode fromPlain = (GroupNode) group.duplicate(new BaseNode());
        assertEquals(9, fromPlain.getInsets().left);
        assertFalse(fromPlain.isTinted());
        GroupNode other = new GroupNode();
        other.getBorder();
        GroupNode fromGroup = (GroupNode) group.duplicate(other);
        assertEquals(15, fromGroup.getInsets().left);
        assertNotSame(other.getBorder(), fromGroup.getBorder());
    }
}
