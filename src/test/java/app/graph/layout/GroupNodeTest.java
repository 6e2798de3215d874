/*
 * Tests GroupNode, the view of a group node in a LayoutModel whose members are BaseNodes parented
 * under it. Its frame is the union of its members grown by insets, margins, padding and its label,
 * and it changes when the group is emptied, collapsed or sized automatically. Painting tints the
 * body by nesting depth, draws the icon in the pass a rendering hint picks, and for an empty
 * highlighted group shows the inner graph by detail scale. writeState and readState carry every
 * field across; readState takes format versions 0 to 3 and rejects 5.
 */
package app.graph.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Spacing2D;
import app.reflect.*;
import app.table.*;
import app.table.Graph;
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
    /**
     * a spans (50, 50) to (90, 80) and is a member in every test.
     */
    final BaseNode a = member(50, 50, 40, 30);

    BaseNode member(double x, double y, double w, double h) {
        BaseNode n = new BaseNode();
        n.setBounds(x, y, w, h);
        model.setParent(graph.createNode(n), groupNode);
        return n;
    }

    void assertFrame(double x, double y, double w, double h) {
        assertEquals(new Rectangle2D.Double(x, y, w, h), group.getBoundsExact());
    }

    /**
     * A square icon that counts its paints in a one-element array, since record fields can't
     * change; Serializable lets it pass through writeState.
     */
    record CountingIcon(int size, int[] painted) implements Icon, Serializable {
        CountingIcon(int size) { this(size, new int[1]); }
        public void paintIcon(Component c, Graphics g, int x, int y) { painted[0]++; }
        public int getIconWidth() { return size; }
        public int getIconHeight() { return size; }
    }

    @Test
    void frameIsMemberUnionGrownByPaddingLabelAndMargins() {
        member(120, 90, 30, 20);
        group.revalidateLayout();
        // Members span (50, 50) to (150, 110), and the default inset of 15 on each side gives (35,
        // 35, 130, 90).
        assertFrame(35, 35, 130, 90);
        group.setMargins(new Spacing2D(5, 5, 5, 5));
        // Margins add 5 more on each side: (30, 30, 140, 100).
        assertFrame(30, 30, 140, 100);
        group.setInsets(new Spacing2D(10, 20, 10, 20));
        // Insets replace the 15: left 20 plus margin 5 puts x at 25, top 10 plus 5 puts y at 35,
        // width is 100 + 2 × 25 = 150 and height 60 + 2 × 15 = 90.
        assertFrame(25, 35, 150, 90);
        group.setPadding(new Insets(15, 15, 15, 15));
        group.getDecoration().setText("Title");
        a.setBounds(40, 50, 40, 30);
        assertFrame(30, 30, 140, 100);
        group.setAutoSize(true);
        assertEquals(20, group.getX());
        group.getDecoration().setSize(30);
        double label = group.getDecoration().getHeight();
        // A larger label pushes the frame's top up by the label's height and adds the same height
        // to the preferred size.
        assertEquals(30 - label, group.getY(), 1e-9);
        assertEquals(30 + label, group.computePreferredSize().getHeight(), 1e-9);
        // The maximum width is left unbounded.
        assertEquals(Integer.MAX_VALUE, group.getMaximumSize().getWidth());
    }

    @Test
    void collapseExpandAndReopen() {
        group.setClosedIcon(new CountingIcon(10));
        group.setOpenIcon(new CountingIcon(20));
        group.revalidateLayout();
        group.setEmpty(true);
        // An empty group keeps its corner but shows a 100 × 80 frame, and its border takes the
        // closed icon's width of 10.
        assertFrame(35, 35, 100, 80);
        assertEquals(10, group.getBorder().getWidth());
        group.setEmpty(false);
        // With a as the only member, 40 × 30 plus 15 on each side gives 70 × 60, and the open
        // icon's width 20 now sets the border.
        assertFrame(35, 35, 70, 60);
        assertEquals(20, group.getBorder().getWidth());
        group.setExpanded(false);
        group.setBoundsValues(20, 30, 90, 80);
        group.setExpanded(true);
        // Bounds set while collapsed are the ones kept on expanding.
        assertFrame(20, 30, 90, 80);
        assertEquals("Spacing2D[top=5.0, left=15.0, bottom=15.0, right=5.0]", group.getMargins().toString());
        group.setExpandedWidth(10);
        group.setAutoSize(true);
        group.setEmpty(true);
        assertEquals(30, group.getWidth());
    }

    int paint(GroupNode g, Double scale, int x, int y) {
        BufferedImage image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        if (scale != null) g2.setRenderingHint(RenderHints.KEY_MIN_DETAIL_SCALE, scale);
        g.paint(g2);
        return image.getRGB(x, y);
    }

    @Test
    void bodyIsTintedByDepthClampedAtZeroWithTheFillPutBack() {
        GroupNode inner = new GroupNode();
        Node innerNode = graph.createNode(inner), mid = graph.createNode(new BaseNode());
        model.setParent(innerNode, mid);
        model.setParent(mid, groupNode);
        Color fill = new Color(200, 150, 30);
        inner.setFillColor(fill);
        inner.setBoundsValues(10, 10, 80, 60);
        // Two levels deep, each channel drops by 40 and blue, 30 − 40, clamps at 0; the test then
        // checks that the fill colour is restored after painting.
        assertEquals(new Color(160, 110, 0).getRGB(), paint(inner, null, 50, 50));
        assertEquals(fill, inner.getFillColor());
        inner.setTinted(false);
        assertEquals(fill.getRGB(), paint(inner, null, 50, 50));
    }

    @Test
    void iconIsDrawnInTheBodyOrContentPassByHint() {
        CountingIcon icon = new CountingIcon(16);
        group.setOpenIcon(icon);
        Graphics2D g2 = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        // Without a hint only paintBody draws the icon; GROUP_ICON_WITH_CONTENT makes both passes
        // draw it; with GROUP_ICON_SKIP_BODY neither pass draws it here.
        Object[] hints = {null, RenderHints.GROUP_ICON_WITH_CONTENT, RenderHints.GROUP_ICON_SKIP_BODY};
        String[] counts = {"1 1", "2 3", "3 3"};
        for (int i = 0; i < 3; i++) {
            if (hints[i] != null) g2.setRenderingHint(RenderHints.KEY_GROUP_ICON, hints[i]);
            group.paintBody(g2);
            String afterBody = icon.painted()[0] + " ";
            group.paintContent(g2);
            assertEquals(counts[i], afterBody + icon.painted()[0]);
        }
        // A GroupNode not placed in a graph leaves the count at 3 when its body is painted.
        GroupNode alone = new GroupNode();
        alone.setOpenIcon(icon);
        alone.paintBody(g2);
        assertEquals(3, icon.painted()[0]);
    }

    @Test
    void emptyHighlightedGroupShowsItsInnerGraphByDetailScale() {
        Graph inner = new Graph();
        BaseNode x = new BaseNode(), y = new BaseNode();
        x.setBounds(0, 0, 50, 30);
        y.setBounds(100, 80, 50, 30);
        inner.createEdge(inner.createNode(x), inner.createNode(y));
        model.setInnerGraph(groupNode, inner);
        group.setFillColor(Color.white);
        group.setExpandedWidth(120);
        group.setExpandedHeight(100);
        group.setEmpty(true);
        group.setHighlighted(true);
        // area 90 x 70 around (60, 50) at scale 0.6: node x lies at (15, 17, 30, 18)
        int white = Color.white.getRGB();
        // The detail scale decides how the inner graph is drawn: at 0.5 node x's fill covers (20,
        // 30), at 1.0 (20, 30) stays white but (15, 17) does not, and at 3.0 (15, 17) is white
        // too.
        assertEquals(x.getFillColor().getRGB(), paint(group, 0.5, 20, 30));
        assertEquals(white, paint(group, 1.0, 20, 30));
        assertNotEquals(white, paint(group, 1.0, 15, 17));
        assertEquals(white, paint(group, 3.0, 15, 17));
    }

    /**
     * Reads the stream's bytes into a fresh GroupNode through readState.
     */
    static GroupNode read(ByteArrayOutputStream bytes) throws Exception {
        GroupNode g = new GroupNode();
        g.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        return g;
    }

    @Test
    void stateRoundTripKeepsEveryFieldAndDuplicateCopiesThem() throws Exception {
        group.setInsets(new Spacing2D(1, 2, 3, 4));
        group.setMargins(new Spacing2D(5, 6, 7, 8));
        group.setExpandedWidth(140);
        group.setClosedIcon(new CountingIcon(12));
        group.setTinted(false);
        group.setAutoSize(true);
        group.setHighlighted(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            group.writeState(out);
        }
        GroupNode copy = read(bytes);
        assertEquals(group.getInsets() + "" + group.getMargins(), copy.getInsets() + "" + copy.getMargins());
        assertTrue(copy.getExpandedWidth() == 140 && copy.getClosedIcon().getIconWidth() == 12);
        // The open icon was never set, so the copy gets the shared default OpenGroupIcon.
        assertSame(GroupNode.defaultOpenIcon, copy.getOpenIcon());
        assertTrue(copy.getOpenIcon() instanceof OpenGroupIcon);
        assertTrue(!copy.isTinted() && copy.isAutoSize() && copy.isHighlighted() && !copy.isEmpty());
        // duplicate onto a plain BaseNode returns a GroupNode with the group's fields; with a
        // GroupNode passed in, the result's left inset is 15, not the group's 2.
        GroupNode fromPlain = (GroupNode) group.duplicate(new BaseNode());
        assertTrue(fromPlain.getInsets().left == 2 && !fromPlain.isTinted());
        assertEquals(15, ((GroupNode) group.duplicate(new GroupNode())).getInsets().left);
    }

    @Test
    void olderVersionsStillReadAndUnknownOnesThrow() throws Exception {
        // Runs versions 0, 1, 2, 3 and 5, because the step jumps from 3 to 5; version 5 must fail.
        for (int version = 0; version <= 5; version += version == 3 ? 2 : 1) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeByte(version);
                // Four doubles 0, 0, 30, 30; versions before 2 read their width from these as 30.
                for (int i = 0; i < 4; i++) out.writeDouble(i < 2 ? 0 : 30);
                out.writeObject(Color.gray);
                out.writeDouble(111); // expanded size, icons, empty, highlighted
                out.writeDouble(77);
                out.writeObject(null);
                out.writeObject(null);
                // This one short sets both the empty and the highlighted flag.
                out.writeShort(0x0101);
                // From version 1 on, eight doubles 1 to 8 follow, and the margins' right side
                // reads 8.
                for (int i = 1; version >= 1 && i <= 8; i++) out.writeDouble(i);
                // Version 2 adds tinted as false and version 3 adds auto size as true.
                if (version >= 2) out.writeBoolean(false);
                if (version >= 3) out.writeBoolean(true);
            }
            if (version == 5) {
                assertThrows(StateException.class, () -> read(bytes));
                continue;
            }
            GroupNode g = read(bytes);
            assertTrue(g.isEmpty() && g.isHighlighted() && g.getExpandedWidth() == 111);
            assertEquals(version >= 1 ? 8 : 0, g.getMargins().right);
            assertEquals(version < 2, g.isTinted());
            assertEquals(version == 3, g.isAutoSize());
            // From version 2 on the empty group's width is the expanded width 111; older versions
            // keep the stored 30.
            assertEquals(version >= 2 ? 111 : 30, g.getWidth());
        }
    }
}
