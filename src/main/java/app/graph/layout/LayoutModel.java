/*
 * The group hierarchy of a view graph: which nodes are groups, which group each node sits in
 * and, for a group whose content was moved out, the inner graph that holds it. One model is kept
 * per graph and found with forGraph. It hands its answers to the group layout as node maps, and
 * keeps its nodes in NodeLabelComparator order in a list that graph changes invalidate.
 */
package app.graph.layout;

import app.geom.Size2D;
import app.reflect.Cursor;
import app.reflect.NodeMap;
import app.reflect.TreeNode;
import app.table.Decoration;
import app.table.NodeElement;
import app.table.Graph;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LayoutModel {
    /**
     * Flow flag; nothing sets it, so it stays 0.
     */
    public static int flag;

    /**
     * Graph to a weak reference to its model: the graph keeps its model alive through the listener
     * it holds, and the model, whose nodes refer to the graph, must not keep the key alive.
     */
    private static final Map models = new WeakHashMap();

    private final Set nodes = new LinkedHashSet();
    private final Set groups = new HashSet();
    private final Map parents = new HashMap();
    private final Map children = new HashMap();
    private final Map innerGraphs = new HashMap();
    private final NodeMap enabledMap = new BooleanMap(this);
    private final NodeMap labelMap = new LabelSizeMap(this);
    private final NodeMap locationMap = new IdentityMap();
    /**
     * The nodes in NodeLabelComparator order; null until asked for and after each invalidation.
     */
    private List orderedNodes;

    /**
     * Makes the hierarchy of the graph, which forGraph then finds, and listens to the graph.
     */
    public LayoutModel(Graph graph) {
        graph.addGraphListener(new GraphEventHandler(this));
        models.put(graph, new WeakReference(this));
    }

    /**
     * Returns the hierarchy of the graph, or null when it has none.
     */
    public static LayoutModel forGraph(app.reflect.Graph graph) {
        WeakReference model = (WeakReference) models.get(graph);
        return model == null ? null : (LayoutModel) model.get();
    }

    /**
     * Makes the node a group or an ordinary node.
     */
    public void setGroup(TreeNode node, boolean group) {
        nodes.add(node);
        if (group) {
            groups.add(node);
        } else {
            groups.remove(node);
        }
        invalidate(this);
    }

    /**
     * Moves the node into the given group, or to the top level when the parent is null.
     */
    public void setParent(TreeNode node, TreeNode parent) {
        TreeNode old = (TreeNode) parents.remove(node);
        if (old != null) {
            ((List) children.get(old)).remove(node);
        }
        nodes.add(node);
        if (parent != null) {
            nodes.add(parent);
            parents.put(node, parent);
            List list = (List) children.get(parent);
            if (list == null) {
                list = new ArrayList();
                children.put(parent, list);
            }
            list.add(node);
        }
        invalidate(this);
    }

    public TreeNode getParent(TreeNode node) {
        return (TreeNode) parents.get(node);
    }

    /**
     * Tells whether the node is a group.
     */
    public boolean isEnabled(TreeNode node) {
        return groups.contains(node);
    }

    /**
     * Tells whether the node sits in a group.
     */
    public boolean isPlaced(TreeNode node) {
        return parents.containsKey(node);
    }

    /**
     * Walks the nodes that sit directly in the node, in the order they were put there.
     */
    public Cursor getChildren(TreeNode node) {
        List list = (List) children.get(node);
        return new Cursor(list == null ? Collections.EMPTY_LIST : list);
    }

    public Cursor getCursor(TreeNode node) {
        return getChildren(node);
    }

    /**
     * Tells whether any node sits in the node.
     */
    public boolean hasNodes(TreeNode node) {
        List list = (List) children.get(node);
        return list != null && !list.isEmpty();
    }

    /**
     * Counts the groups around the node: 0 at the top level.
     */
    public int getDepth(TreeNode node) {
        int depth = 0;
        for (TreeNode parent = getParent(node); parent != null; parent = getParent(parent)) {
            depth++;
        }
        return depth;
    }

    /**
     * Gives the group the graph that holds its content; null takes it away.
     */
    public void setInnerGraph(TreeNode node, Graph inner) {
        if (inner == null) {
            innerGraphs.remove(node);
        } else {
            innerGraphs.put(node, inner);
        }
    }

    /**
     * Tells whether the hierarchy holds an inner graph for the node.
     */
    public boolean contains(TreeNode node) {
        return innerGraphs.containsKey(node);
    }

    /**
     * Returns the node's inner graph, or null.
     */
    public Graph getElement(TreeNode node) {
        return (Graph) innerGraphs.get(node);
    }

    /**
     * Returns the nodes of the hierarchy, those outside any group first, each part by label.
     */
    public Iterator getNodes() {
        if (orderedNodes == null) {
            List list = new ArrayList(nodes);
            Collections.sort(list, new NodeLabelComparator(this));
            orderedNodes = Collections.unmodifiableList(list);
        }
        return orderedNodes.iterator();
    }

    /**
     * Node map: is the node a group.
     */
    public NodeMap getEnabledMap() {
        return enabledMap;
    }

    /**
     * Node map: the size of the node's first label.
     */
    public NodeMap getLabelMap() {
        return labelMap;
    }

    /**
     * Node map: each node stands for itself.
     */
    public NodeMap getLocationMap() {
        return locationMap;
    }

    /**
     * Returns the size of the node's first label in its graph, or null when it has none.
     */
    public Size2D getLabelSize(TreeNode node) {
        NodeElement element = ((Graph) node.getGraph()).getElement(node);
        if (element == null || element.getDecorationCount() == 0) {
            return null;
        }
        Decoration label = element.getDecoration();
        return new Size2D(label.getWidth(), label.getHeight());
    }

    /**
     * Drops the ordered node list, to be made again on the next getNodes.
     */
    static void invalidate(LayoutModel model) {
        model.orderedNodes = null;
    }
}
