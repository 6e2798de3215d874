/*
 * Checks LayoutModel, which keeps a group hierarchy over a graph, along with the helpers around
 * it: an event handler that refreshes the cached node order, a label comparator, a removal
 * collector and a size map. The model is built in a field initializer, so forGraph(graph) finds it
 * in every test. node() makes nodes whose decoration text is the label that ordering uses. order()
 * drains getNodes() into a list, and the tests compare that list with the expected order.
 */
package app.graph.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Size2D;
import app.reflect.*;
import app.table.BaseNode;
import app.table.Graph;
import java.util.*;
import org.junit.jupiter.api.Test;

class LayoutModelTest {
    final Graph graph = new Graph();
    final LayoutModel model = new LayoutModel(graph);

    Node node(String label) {
        BaseNode element = new BaseNode();
        element.getDecoration().setText(label);
        return graph.createNode(element);
    }

    List order() {
        List list = new ArrayList();
        model.getNodes().forEachRemaining(list::add);
        return list;
    }

    @Test
    void hierarchyAnswersChildrenGroupsParentsDepthAndInnerGraphs() {
        // outer holds inner, a group, which holds leaf, so leaf sits at depth 2.
        Node outer = node("outer"), inner = node("inner"), leaf = node("leaf");
        model.setGroup(inner, true);
        model.setParent(inner, outer);
        model.setParent(leaf, inner);
        assertSame(model, LayoutModel.forGraph(graph));
        assertNull(LayoutModel.forGraph(new Graph()));
        assertSame(inner, model.getChildren(outer).current());
        // leaf has no children, so its cursor is invalid; isEnabled is true for inner, marked as a
        // group, and false for outer, which has a child but was never marked.
        assertTrue(model.hasNodes(inner) && !model.getCursor(leaf).isValid());
        assertTrue(model.isEnabled(inner) && !model.isEnabled(outer));
        assertSame(outer, model.getParent(inner));
        assertEquals(2, model.getDepth(leaf));
        // Moving leaf up to outer empties inner and drops leaf's depth from 2 to 1.
        model.setParent(leaf, outer);
        assertTrue(!model.hasNodes(inner) && model.getDepth(leaf) == 1);
        Graph content = new Graph();
        // After an inner graph is set, contains is true only for inner, and getElement returns
        // that inner graph instead of the node's element.
        model.setInnerGraph(inner, content);
        assertTrue(model.contains(inner) && !model.contains(outer));
        assertSame(content, model.getElement(inner));
        assertSame(Boolean.TRUE, model.getEnabledMap().get(inner));
        assertFalse(model.getEnabledMap().getBool(leaf));
        // The label map gives inner a size whose height equals its decoration height, and the
        // location map maps leaf to itself.
        Size2D size = (Size2D) model.getLabelMap().get(inner);
        assertEquals(graph.getElement(inner).getDecoration().getHeight(), size.getHeight());
        assertSame(leaf, model.getLocationMap().get(leaf));
    }

    @Test
    void listedGraphEventsInvalidateTheNodeOrder() {
        Node b = node("b"), a = node("a");
        model.setParent(b, null);
        model.setParent(a, null);
        // Nodes were created b then a, but the order sorts by label, giving a then b.
        assertEquals(List.of(a, b), order());
        // Renaming a to "c" does not reorder at once: events of type 2, 4 and 8 keep the cached
        // order, and only type 9 refreshes it, giving b then a.
        graph.getElement(a).getDecoration().setText("c");
        GraphEventHandler handler = new GraphEventHandler(model);
        for (int type : new int[] {2, 4, 8}) {
            handler.onGraphEvent(new GraphEvent(graph, type));
        }
        assertEquals(List.of(a, b), order());
        handler.onGraphEvent(new GraphEvent(graph, 9));
        assertEquals(List.of(b, a), order());
        graph.getElement(a).getDecoration().setText("a");
        // Creating a node on the graph also refreshes the order, so after the rename back a leads
        // again.
        graph.createNode();
        assertEquals(List.of(a, b), order());
    }

    @Test
    void comparatorsOrderByLabelAndCollectorKeepsRemovedNodes() {
        Node upper = node("B"), lower = node("a"), group = node("z");
        model.setParent(lower, group);
        model.setParent(upper, null);
        List nodes = new ArrayList(List.of(lower, upper));
        // The comparator puts "B" before "a", so an uppercase label sorts ahead here.
        nodes.sort(new NodeNameComparator());
        assertEquals(List.of(upper, lower), nodes);
        // lower comes right after its parent "z" rather than at its label's place, so a child
        // follows its parent in the order.
        assertEquals(List.of(upper, group, lower), order());
        // a node of another graph is ordered by the label its own graph holds
        BaseNode element = new BaseNode();
        element.getDecoration().setText("A");
        Node elsewhere = new Graph().createNode(element);
        model.setParent(elsewhere, null);
        // A node from another graph labelled "A" sorts first among the top-level nodes.
        assertEquals(List.of(elsewhere, upper, group, lower), order());
        NodeCollection removed = new NodeCollection();
        // Reporting the same node through two collectors adds it twice, so the collection keeps
        // duplicates.
        new NodeRemovalCollector(model, removed).onNodeRemoved(upper);
        new NodeRemovalCollector(model, removed).onNodeRemoved(upper);
        assertEquals(List.of(upper, upper), removed.toList());
    }

    @Test
    void sizeMapGivesScalableSizesOrZero() {
        // A group node with bounds 70 by 40 gives width 70. Nodes with no group element get a zero
        // size, and the same object is returned for each of them.
        GroupNode group = new GroupNode();
        group.setBoundsValues(0, 0, 70, 40);
        SizeMap sizes = new SizeMap(graph);
        assertEquals(70, ((Size2D) sizes.get(graph.createNode(group))).getWidth());
        Object none = sizes.get(node("p"));
        assertEquals(0, ((Size2D) none).getHeight());
        assertSame(none, sizes.get(node("q")));
    }
}
