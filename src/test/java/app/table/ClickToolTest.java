/*
 * Drives ClickTool through a live Swing view, where right-button presses pick what lies under the
 * pointer, may open a context menu and change the graph's selection. Each test tool writes every
 * resetState call into the shared resets list. Before each test the fixture builds two nodes
 * joined by one edge and shows the view in a frame. Mouse events are dispatched with
 * invokeAndWait, so the assertions run only after the tool has handled them. The last test skips
 * the mouse and calls the hit steps directly.
 */
package app.table;

import static app.table.ClickTool.*;
import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.TreeNode;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.*;
import javax.swing.*;
import org.junit.jupiter.api.*;

class ClickToolTest {
    final Graph graph = new Graph();
    final RealizerSettings view = new RealizerSettings(graph);
    final ToolHost host = new ToolHost(view);
    final List<String> resets = new ArrayList<>();
    final JPopupMenu nodeMenu = new JPopupMenu();
    JFrame frame;
    Node a;
    Node b;
    Edge e;

    /**
     * The tool registers itself with the host on construction, so creating an anonymous subclass
     * is all a test needs to put it on the view. It logs each reset before delegating.
     */
    class Tool extends ClickTool {
        Tool() {
            host.addTool(this);
        }

        public void resetState() {
            resets.add("reset");
            super.resetState();
        }
    }

    @BeforeEach
    void show() throws Exception {
        a = graph.createNode();
        // Node a covers 0..40 on both axes and b covers 200..240 by 0..40. The presses at 10,10
        // therefore land on a, and 100,150 lands on empty paper.
        graph.getElement(a).setBounds(0, 0, 40, 40);
        b = graph.createNode();
        graph.getElement(b).setBounds(200, 0, 40, 40);
        e = graph.createEdge(a, b);
        nodeMenu.add("Delete");
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            frame.add(view.getComponent());
            frame.setSize(300, 200);
            frame.setVisible(true);
        });
    }

    @AfterEach
    void hide() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    void mouse(int id, int x, int y) throws Exception {
        JComponent c = view.getComponent();
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0,
                InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3)));
    }

    @Test
    void nodeMenuShownOverNodeWithOnlyThatNodeSelected() throws Exception {
        new Tool() {
            public JPopupMenu getNodePopup(TreeNode node) {
                return node == a ? nodeMenu : null;
            }
        };
        Port port = new Port("p");
        graph.getElement(b).addPort(port);
        // The port, b and e are all selected first so the assertions can show that opening a's
        // menu clears each of them, leaving a as the only selection.
        port.select(true);
        graph.selectNode(b, true);
        graph.selectEdge(e, true);
        mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
        assertTrue(nodeMenu.isVisible());
        Cursor sel = graph.getNodeSelection();
        assertEquals(1, sel.size());
        assertSame(a, sel.current());
        assertEquals(0, graph.getEdgeSelection().size());
        assertFalse(port.isSelected());
        // Closing the menu during the press leaves the reset pending until the release.
        SwingUtilities.invokeAndWait(() -> nodeMenu.setVisible(false));
        assertEquals(List.of(), resets);
        mouse(MouseEvent.MOUSE_RELEASED, 10, 10);
        assertEquals(List.of("reset"), resets);
    }

    @Test
    void emptyOrMissingMenuResetsAndShowsNothing() throws Exception {
        new Tool() {
            public JPopupMenu getPaperPopup(double x, double y) {
                return null;
            }
        };
        // Neither press finds a menu: the paper popup is null and the node popup is not
        // overridden. Each press therefore resets at once, no menu path is left open, and b stays
        // selected.
        graph.selectNode(b, true);
        mouse(MouseEvent.MOUSE_PRESSED, 100, 150);
        mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
        assertEquals(List.of("reset", "reset"), resets);
        assertEquals(0, MenuSelectionManager.defaultManager().getSelectedPath().length);
        assertSame(b, graph.getNodeSelection().current());
        // The resets already happened during the presses, so the release adds none.
        mouse(MouseEvent.MOUSE_RELEASED, 10, 10);
        assertEquals(2, resets.size());
    }

    @Test
    void disabledPopupsKeepTheSelection() throws Exception {
        Tool tool = new Tool() {
            public JPopupMenu getNodePopup(TreeNode node) {
                return nodeMenu;
            }
        };
        // With popups disabled the menu still opens, yet the press leaves b selected instead of
        // switching to a.
        tool.setPopupEnabled(false);
        graph.selectNode(b, true);
        mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
        assertTrue(nodeMenu.isVisible());
        assertSame(b, graph.getNodeSelection().current());
    }

    /**
     * Runs the hit steps without mouse events: pickAt finds a candidate, hitTest ranks it into one
     * HIT_ constant, and applyHit updates the selection for that type.
     */
    int click(ClickTool tool, double x, double y) {
        HitResult hit = tool.pickAt(x, y);
        int type = tool.hitTest(hit, x, y);
        tool.applyHit(hit, x, y, type);
        return type;
    }

    @Test
    void hitsAreRankedAndSelectedByTheRules() {
        ClickTool tool = new Tool();
        // The bend at 30,20 on e lies inside a's box, so one point can resolve to the node or to
        // the bend.
        graph.getPath(e).addPoint(30, 20);
        Edge f = graph.createEdge(b, a);
        graph.getPath(f).addPoint(120, 100);
        EdgeLabel label = new EdgeLabel("mid");
        graph.addEdgeLabel(e, label);
        Decoration under = graph.getElement(a).getDecoration();
        under.setText("A");
        under.setType((byte) 101);
        under.setPlacement((byte) 0);
        Port port = new Port("p");
        graph.getElement(b).addPort(port);
        port.setBounds(-5, -5, 10, 10);
        Bend bend = new Bend(graph, e, 0);

        // The first click gives the node. Once a node is selected, the same point gives the bend,
        // which replaces the node selection.
        assertEquals(HIT_NODE, click(tool, 30, 20));
        assertSame(a, graph.getNodeSelection().current());
        graph.selectNode(b, true);
        assertEquals(HIT_BEND, click(tool, 30, 20));
        assertEquals(Set.of(bend), graph.selectedBends);
        assertEquals(0, graph.getNodeSelection().size());
        assertEquals(HIT_EDGE_LABEL, click(tool, 120, 20));
        assertEquals(Set.of(label), graph.selectedElements);
        assertTrue(graph.selectedBends.isEmpty());
        assertEquals(HIT_EDGE, click(tool, 100, 20));
        assertSame(e, graph.getEdgeSelection().current());
        graph.selectEdge(f, true);
        // With f also selected, the same point on e reports paper and clears the edge selection.
        assertEquals(HIT_PAPER, click(tool, 100, 20));
        assertEquals(0, graph.getEdgeSelection().size());
        // 197,-3 falls in the port's 10 by 10 box when its bounds are offset from b's corner at
        // 200,0, which gives 195..205 by -5..5.
        assertEquals(HIT_NODE_PORT, click(tool, 197, -3));
        assertTrue(port.isSelected());
        assertEquals(HIT_NODE_LABEL, click(tool, 20, 50));
        assertEquals(Set.of(under), graph.selectedElements);
        assertFalse(port.isSelected());
        // When the graph is not editable, a press on paper reports HIT_SELECTION and keeps the
        // label selected.
        graph.setEditable(false);
        assertEquals(HIT_SELECTION, click(tool, 100, 150));
        assertEquals(Set.of(under), graph.selectedElements);
        tool.setSelectionAllowed(false);
        graph.selectNode(a, true);
        assertEquals(HIT_BEND, click(tool, 30, 20));
    }
}
