/*
 * The view graph: a layout graph whose every node is drawn by a NodeElement. A node's box in the
 * layout is its element's frame, so layouts run on this graph move and size the elements. Node
 * maps are kept by key among the graph's data providers, and listeners hear of new nodes and edges.
 */
package app.table;

import app.layout.EdgePath;
import app.layout.NodeLayout;
import app.layout.port.LayoutGraph;
import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.GraphEvent;
import app.reflect.GraphEventListener;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeMap;
import app.reflect.TreeNode;
import app.table.layout.PathChain;
import app.util.LayoutHook;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Graph extends LayoutGraph {
    private final Map elements = new HashMap();
    private final List listeners = new ArrayList();

    /**
     * Creates a node drawn by a new BaseNode.
     */
    public Node createNode() {
        return createNode(new BaseNode());
    }

    public Node createNode(NodeElement element) {
        Node node = super.createNode();
        element.node = node;
        elements.put(node, element);
        fire(GraphEvent.NODE_CREATED);
        return node;
    }

    public Edge createEdge(TreeNode source, TreeNode target) {
        Edge edge = super.createEdge(source, target);
        fire(GraphEvent.EDGE_CREATED);
        return edge;
    }

    /**
     * Returns the element that draws the node, or null for a node of another graph.
     */
    public NodeElement getElement(TreeNode node) {
        return (NodeElement) elements.get(node);
    }

    public NodeElement nodeAt(TreeNode node) {
        return getElement(node);
    }

    /**
     * Tells whether the node belongs to this graph.
     */
    public boolean isPlaced(TreeNode node) {
        return elements.containsKey(node);
    }

    /**
     * Returns the text of the node's first label, or null when its element has no label.
     */
    public String getLabel(TreeNode node) {
        NodeElement element = getElement(node);
        return element.getDecorationCount() > 0 ? element.getDecoration().getText() : null;
    }

    public Cursor getNodes() {
        List nodes = new ArrayList();
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            nodes.add(c.node());
        }
        return new Cursor(nodes);
    }

    /**
     * Returns the smallest whole-number rectangle around all node frames.
     */
    public Rectangle getBounds() {
        Rectangle2D bounds = new Rectangle2D.Double(-1, -1, -1, -1);
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            getElement(c.node()).expandBounds(bounds);
        }
        return bounds.getBounds();
    }

    public NodeMap getMap(Object key) {
        return (NodeMap) getDataProvider(key);
    }

    public void setMap(Object key, NodeMap map) {
        setData(key, map);
    }

    public void removeMap(Object key) {
        removeData(key);
    }

    public void addGraphListener(GraphEventListener listener) {
        listeners.add(listener);
    }

    /**
     * A node's box is its element's frame; nodes of other graphs keep a box of their own.
     */
    public NodeLayout getNodeLayout(TreeNode node) {
        NodeElement element = getElement(node);
        return element == null ? super.getNodeLayout(node) : new ElementBox(element);
    }

    private void fire(int type) {
        GraphEvent event = new GraphEvent(this, type);
        for (int i = 0; i < listeners.size(); i++) {
            ((GraphEventListener) listeners.get(i)).onGraphEvent(event);
        }
    }

    /**
     * The layout box that reads and writes an element's frame.
     */
    private static final class ElementBox extends NodeLayout {
        private final NodeElement element;

        ElementBox(NodeElement element) {
            this.element = element;
        }

        public double getX() {
            return element.getX();
        }

        public double getY() {
            return element.getY();
        }

        public double getWidth() {
            return element.getWidth();
        }

        public double getHeight() {
            return element.getHeight();
        }

        public void setLocation(double x, double y) {
            element.setLocation(x, y);
        }

        public void setSize(double width, double height) {
            element.resizeTo(width, height);
        }
    }

    private final Map edgeReferences = new HashMap();
    private PathChain chain;
    private LayoutHook layoutHook;

    /**
     * Returns the drawing of the edge, made on first use; it shares the edge's layout path.
     */
    public EdgeReference edgeReferenceOf(Edge edge) {
        EdgeReference ref = (EdgeReference) edgeReferences.get(edge);
        if (ref == null) {
            ref = new EdgeReference(getPath(edge));
            edgeReferences.put(edge, ref);
        }
        return ref;
    }

    public NodeElement elementOf(TreeNode node) {
        return getElement(node);
    }

    public boolean isEdgeSelected(Edge edge) {
        return selectedEdges.contains(edge);
    }

    /**
     * Returns the graph's chains, or null while no PathChain was made for it.
     */
    public PathChain getChain() {
        return chain;
    }

    public void setChain(PathChain chain) {
        this.chain = chain;
    }

    /**
     * Returns the graph's own layout hook, which copies into another view graph.
     */
    public LayoutHook getLayoutHook() {
        if (layoutHook == null) {
            layoutHook = new ElementCopyHook();
        }
        return layoutHook;
    }

    /**
     * Iterates over the elements of the graph that the flags mask picks (see GraphElementIterator):
     * nodes first and then edges, or all of it backwards when reversed.
     */
    public Iterator elements(int flags, boolean reversed) {
        return new ViewElementIterator(this, flags, reversed);
    }

    /*
     * Selection, edge labels and views. Nodes, edges, labels and bends are selected here; a node
     * port keeps its own flag, which clearSelection resets too.
     */
    private final Set selectedNodes = new LinkedHashSet();
    private final Set selectedEdges = new LinkedHashSet();
    final Set selectedElements = new LinkedHashSet();
    final Set selectedBends = new HashSet();
    private final Map edgeLabels = new HashMap();
    private final List views = new ArrayList();
    private boolean editable = true;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void selectNode(TreeNode node, boolean selected) {
        select(selectedNodes, node, selected);
    }

    public void selectEdge(Edge edge, boolean selected) {
        select(selectedEdges, edge, selected);
    }

    /**
     * Selects or deselects a label (a node's Decoration or an EdgeLabel).
     */
    public void selectElement(Element element, boolean selected) {
        select(selectedElements, element, selected);
    }

    private static void select(Set set, Object item, boolean selected) {
        if (selected) {
            set.add(item);
        } else {
            set.remove(item);
        }
    }

    /**
     * Deselects every node, edge, label, bend and node port.
     */
    public void clearSelection() {
        selectedNodes.clear();
        selectedEdges.clear();
        selectedElements.clear();
        selectedBends.clear();
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            NodeElement element = getElement(c.node());
            for (int i = 0; i < element.childCount(); i++) {
                element.child(i).select(false);
            }
        }
    }

    /**
     * Walks the selected nodes in the order they were selected.
     */
    public Cursor getNodeSelection() {
        return new Cursor(new ArrayList(selectedNodes));
    }

    public EdgeCursor getEdgeSelection() {
        return new EdgeCursor(new ArrayList(selectedEdges));
    }

    public void addEdgeLabel(Edge edge, EdgeLabel label) {
        List labels = (List) edgeLabels.get(edge);
        if (labels == null) {
            labels = new ArrayList();
            edgeLabels.put(edge, labels);
        }
        label.graph = this;
        label.edge = edge;
        labels.add(label);
    }

    /**
     * Returns the labels of the edge, in the order they were added.
     */
    public List getEdgeLabels(Edge edge) {
        List labels = (List) edgeLabels.get(edge);
        return labels == null ? new ArrayList() : labels;
    }

    /**
     * Returns the points the edge runs through: its source point, its bends, its target point.
     */
    public List getRoute(Edge edge) {
        List route = new ArrayList();
        route.add(getSourcePoint(edge));
        EdgePath path = getPath(edge);
        for (int i = 0; i < path.pointCount(); i++) {
            route.add(path.getPoint(i));
        }
        route.add(getTargetPoint(edge));
        return route;
    }

    /**
     * Registers a view that shows this graph; refresh repaints it.
     */
    void addView(RealizerSettings view) {
        views.add(view);
    }

    /**
     * Repaints every view of the graph.
     */
    public void refresh() {
        for (int i = 0; i < views.size(); i++) {
            ((RealizerSettings) views.get(i)).getComponent().repaint();
        }
    }
}
