/*
 * Base mouse tool that turns a right-button or popup-trigger press into a context menu and a
 * matching selection change. showPopupAt picks what lies under the point, ranks it with hitTest,
 * asks getPopup for a menu of that kind, optionally updates the selection through applyHit,
 * refreshes the graph and shows the menu. The get*Popup hooks return empty menus here, and an
 * empty or null menu makes showPopupAt reset the tool, so subclasses override them to supply
 * entries. popupEnabled and selectionAllowed tune the selection step, while pressed and
 * pendingAction track the press for other classes of the package.
 */
package app.table;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.TreeNode;

public abstract class ClickTool extends BaseTool {
    /**
     * When false, showing a popup leaves the current selection untouched.
     */
    private boolean popupEnabled = true;
    private boolean pressed;
    /**
     * Set through setPendingAction; while non-null, releasing the mouse resets the tool.
     */
    private Runnable pendingAction;
    /**
     * Decides how many selected nodes still let a node hit count: at most one when true, none when
     * false.
     */
    private boolean selectionAllowed = true;
    public static final int HIT_NODE = 0;
    public static final int HIT_BEND = 1;
    public static final int HIT_EDGE_LABEL = 2;
    public static final int HIT_EDGE = 3;
    public static final int HIT_NODE_LABEL = 4;
    public static final int HIT_PAPER = 5;
    public static final int HIT_SELECTION = 6;
    public static final int HIT_NONE = 7;
    public static final int HIT_NODE_PORT = 8;

    public ClickTool() {
    }

    public ClickTool(ToolHost editor) {
        super(editor);
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        this.pressed = true;
        // Either test starts the popup, so a right-button press shows it even where the platform
        // reports the popup trigger only on release.
        if (evt.isPopupTrigger() || SwingUtilities.isRightMouseButton(evt)) {
            this.mouse = evt;
            // Screen coordinates are converted to model coordinates before hit testing.
            showPopupAt(toModelX(evt.getX()), toModelY(evt.getY()));
        }
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        // A release always ends the press; a pending action makes it also reset the tool.
        this.pressed = false;
        if (this.pendingAction != null) {
            resetState();
        }
    }

    /**
     * Returns the first match in a fixed priority: node, bend, edge label, edge, node port, node
     * label, then paper or selection. Example: a hit holding both a node and a bend with one
     * selected node returns 0, because the node check runs first; with two selected nodes the node
     * check fails and the bend check returns 1.
     */
    protected int hitTest(HitResult hit, double hitX, double hitY) {
        if (isNodeHit(hit, hitX, hitY)) {
            return HIT_NODE;
        }
        if (isBendHit(hit, hitX, hitY)) {
            return HIT_BEND;
        }
        if (isEdgeLabelHit(hit, hitX, hitY)) {
            return HIT_EDGE_LABEL;
        }
        if (isEdgeHit(hit, hitX, hitY)) {
            return HIT_EDGE;
        }
        if (isNodePortHit(hit, hitX, hitY)) {
            return HIT_NODE_PORT;
        }
        if (isNodeLabelHit(hit, hitX, hitY)) {
            return HIT_NODE_LABEL;
        }
        // Paper is chosen for editable graphs and selection for the rest, so with a steady
        // isEditable result one of these two matches.
        if (isPaperHit(hit, hitX, hitY)) {
            return HIT_PAPER;
        }
        if (isSelectionHit(hit, hitX, hitY)) {
            return HIT_SELECTION;
        }
        return HIT_NONE;
    }

    /**
     * For each item kind the selection is cleared and only the hit item selected; paper only
     * clears it, while a selection hit (6) and any other type keep the current selection.
     */
    protected void applyHit(HitResult hit, double hitX, double hitY, int type) {
        Graph graph = getGraph();
        switch (type) {
            case HIT_NODE:
                deselectAll(graph);
                selectNodeItem(graph, hit.node(), true);
                return;
            case HIT_BEND:
                deselectAll(graph);
                selectBend(graph, hit.bend(), true);
                return;
            case HIT_EDGE_LABEL:
                deselectAll(graph);
                selectItem(graph, hit.edgeLabel(), true);
                return;
            case HIT_EDGE:
                deselectAll(graph);
                selectEdgeItem(graph, hit.edge(), true);
                return;
            case HIT_NODE_LABEL:
                deselectAll(graph);
                selectItem(graph, hit.nodeLabel(), true);
                return;
            case HIT_PAPER:
                deselectAll(graph);
                return;
            case HIT_SELECTION:
                return;
            case HIT_NODE_PORT:
                deselectAll(graph);
                selectNodePort(graph, hit.nodePort(), true);
                return;
            default:
                return;
        }
    }

    protected boolean isEditable(Graph graph) {
        return graph.isEditable();
    }

    protected void deselectAll(Graph graph) {
        graph.clearSelection();
    }

    protected void selectNodePort(Graph graph, Port port, boolean selected) {
        port.select(selected);
    }

    protected void selectNodeItem(Graph graph, TreeNode node, boolean selected) {
        graph.selectNode(node, selected);
    }

    protected void selectItem(Graph graph, Element item, boolean selected) {
        graph.selectElement(item, selected);
    }

    protected void selectEdgeItem(Graph graph, Edge edge, boolean selected) {
        graph.selectEdge(edge, selected);
    }

    protected void selectBend(Graph graph, Bend bend, boolean selected) {
        bend.select(selected);
    }

    protected void showPopupAt(double x, double y) {
        Graph graph = getGraph();
        // The listener is given this tool and attached to the menu before it is shown.
        PopupResetListener listener = new PopupResetListener(this);
        HitResult hit = pickAt(x, y);
        int type = hitTest(hit, x, y);
        JPopupMenu menu = getPopup(hit, x, y, type);
        // A null or empty menu resets the tool, and unless NodeElement.FLAG is set nothing is shown.
        if (menu == null || menu.getComponentCount() == 0) {
            resetState();
            if (!NodeElement.FLAG) {
                return;
            }
        }
        menu.addPopupMenuListener(listener);
        // The selection is updated before the refresh and before the menu appears.
        if (this.popupEnabled) {
            applyHit(hit, x, y, type);
        }
        graph.refresh();
        showPopup(menu, x, y);
    }

    /**
     * Dispatches on the type from hitTest to the matching hook; HIT_NONE and unknown values give
     * null.
     */
    protected JPopupMenu getPopup(HitResult hit, double x, double y, int type) {
        switch (type) {
            case HIT_NODE:
                return getNodePopup(hit.node());
            case HIT_BEND:
                return getBendPopup(hit.bend());
            case HIT_EDGE_LABEL:
                return getEdgeLabelPopup(hit.edgeLabel());
            case HIT_EDGE:
                return getEdgePopup(hit.edge());
            case HIT_NODE_LABEL:
                return getNodeLabelPopup(hit.nodeLabel());
            case HIT_PAPER:
                return getPaperPopup(x, y);
            case HIT_SELECTION:
                return getSelectionPopup(x, y);
            case HIT_NODE_PORT:
                return getNodePortPopup(hit.nodePort());
            default:
                return null;
        }
    }

    protected void showPopup(JPopupMenu popup, double x, double y) {
        this.popups.show(popup, x, y);
    }

    /**
     * The default hooks return empty menus, which showPopupAt treats the same as no menu.
     */
    public JPopupMenu getNodePopup(TreeNode node) {
        return new JPopupMenu();
    }

    public JPopupMenu getBendPopup(Bend bend) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgePopup(Edge edge) {
        return new JPopupMenu();
    }

    public JPopupMenu getPaperPopup(double x, double y) {
        return new JPopupMenu();
    }

    public JPopupMenu getSelectionPopup(double x, double y) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgeLabelPopup(EdgeLabel label) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodePortPopup(Port port) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodeLabelPopup(Decoration label) {
        return new JPopupMenu();
    }

    public void setPopupEnabled(boolean enabled) {
        this.popupEnabled = enabled;
    }

    public boolean getPopupEnabled() {
        return this.popupEnabled;
    }

    /**
     * Matches a hit node only while the node selection is small: size 0 or 1 when selection is
     * allowed, size 0 otherwise.
     */
    private boolean isNodeHit(HitResult hit, double x, double y) {
        Cursor nodes = getGraph().getNodeSelection();
        TreeNode currentNode = hit.node();
        if (getSelectionAllowed()) {
            return currentNode != null && nodes.size() <= 1;
        }
        return currentNode != null && nodes.size() == 0;
    }

    /**
     * Matches a hit edge while at most one edge is selected; hitTest maps this to type 3, which
     * selects the edge.
     */
    private boolean isEdgeHit(HitResult hit, double x, double y) {
        EdgeCursor edges = getGraph().getEdgeSelection();
        return hit.edge() != null && edges.size() <= 1;
    }

    private boolean isBendHit(HitResult hit, double x, double y) {
        return hit.bend() != null;
    }

    private boolean isNodePortHit(HitResult hit, double x, double y) {
        return hit.nodePort() != null;
    }

    private boolean isNodeLabelHit(HitResult hit, double x, double y) {
        return hit.nodeLabel() != null;
    }

    /**
     * Matches a hit edge label; hitTest maps this to type 2, which selects the label.
     */
    private boolean isEdgeLabelHit(HitResult hit, double x, double y) {
        return hit.edgeLabel() != null;
    }

    private boolean isPaperHit(HitResult hit, double x, double y) {
        return isEditable(getGraph());
    }

    private boolean isSelectionHit(HitResult hit, double x, double y) {
        return !isEditable(getGraph());
    }

    public void setSelectionAllowed(boolean selectionAllowedOn) {
        this.selectionAllowed = selectionAllowedOn;
    }

    public boolean getSelectionAllowed() {
        return this.selectionAllowed;
    }

    /**
     * These static accessors let other classes of the package set and read the tool's private
     * pending action and press state.
     */
    static Runnable setPendingAction(ClickTool tool, Runnable action) {
        tool.pendingAction = action;
        return action;
    }

    static Runnable getPendingAction(ClickTool tool) {
        return tool.pendingAction;
    }

    static boolean isPressed(ClickTool tool) {
        return tool.pressed;
    }
}
