package app.graph.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Size2D;
import app.reflect.Cursor;
import app.reflect.GraphEvent;
import app.reflect.Node;
import app.reflect.NodeCollection;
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
        Node outer = node("outer"), inner = node("inner"), leaf = node("leaf");
        model.setGroup(outer, true);
        model.setGroup(inner, true);
        model.setParent(inner, outer);
        model.setParent(leaf, inner);
        assertSame(model, LayoutModel.forGraph(graph));
        assertNull(LayoutModel.forGraph(new Graph()));
        Cursor c = model.getChildren(outer);
        assertEquals(1, c.size());
        assertSame(inner, c.current());
        assertTrue(model.hasNodes(inner) && !model.hasNodes(leaf) && !model.getCursor(leaf).isValid());
        assertTrue(model.isEnabled(inner) && !model.isEnabled(leaf));
        assertSame(outer, model.getParent(inner));
        assertEquals(List.of(0, 1, 2), List.of(model.getDepth(outer), model.getDepth(inner), model.getDepth(leaf)));
        model.setParent(leaf, outer);
        assertFalse(model.hasNodes(inner));
        assertEquals(1, model.getDepth(leaf));
        Graph content = new Graph();
        model.setInnerGraph(inner, content);
        assertTrue(model.contains(inner) && !model.contains(outer));
        assertSame(content, model.getElement(inner));
    }

    @Test
    void mapsReadTheModel() {
        Node group = node("Group title"), plain = node("");
        model.setGroup(group, true);
        assertSame(Boolean.TRUE, model.getEnabledMap().get(group));
        assertSame(Boolean.FALSE, model.getEnabledMap().get(plain));
        assertTrue(model.getEnabledMap().getBool(group));
        Size2D size = (Size2D) model.getLabelMap().get(group);
        assertEquals(graph.getElement(group).getDecoration().getWidth(), size.getWidth());
        assertTrue(size.getWidth() > 0 && size.getHeight() > 0);
        assertSame(plain, model.getLocationMap().get(plain));
    }

    @Test
    void listedGraphEventsInvalidateTheNodeOrder() {
        Node b = node("b"), a = node("a");
        model.setParent(b, null);
        model.setParent(a, null);
        assertEquals(List.of(a, b), order());
        graph.getElement(a).getDecoration().setText("c");
        GraphEventHandler handler = new GraphEventHandler(model);
        for (int type : new int[] {2, 4, 8}) {
            handler.onGraphEvent(new GraphEvent(graph, type));
            assertEquals(List.of(a, b), order());
        }
        handler.onGraphEvent(new GraphEvent(graph, 9));
        assertEquals(List.of(b, a), order());
        graph.getElement(a).getDecoration().setText("a");
        graph.createNode();
        assertEquals(List.of(a, b), order());
    }

    @Test
    void comparatorsOrderByLabelAndCollectorKeepsRemovedNodes() {
        Node upper = node("B"), lower = node("a"), group = node("z");
        model.setParent(lower, group);
        List nodes = new ArrayList(List.of(lower, upper));
        nodes.sort(new NodeNameComparator());
        assertEquals(List.of(upper, lower), nodes);
        nodes = new ArrayList(List.of(lower, group, upper));
        nodes.sort(new NodeLabelComparator(model));
        assertEquals(List.of(upper, group, lower), nodes);
        NodeCollection removed = new NodeCollection();
        NodeRemovalCollector collector = new NodeRemovalCollector(model, removed);
        collector.onNodeRemoved(upper);
        collector.onNodeRemoved(upper);
        collector.onNodeRemoved(lower);
        assertEquals(List.of(upper, upper, lower), removed.toList());
    }

    @Test
    void sizeMapGivesScalableSizesOrZero() {
        GroupNode group = new GroupNode();
        group.setBoundsValues(0, 0, 70, 40);
        Node groupNode = graph.createNode(group);
        Node plain = node("p");
        SizeMap sizes = new SizeMap(graph);
        Size2D size = (Size2D) sizes.get(groupNode);
        assertEquals(70, size.getWidth());
        assertEquals(40, size.getHeight());
        assertEquals(0, ((Size2D) sizes.get(plain)).getWidth());
        assertSame(sizes.get(plain), sizes.get(node("q")));
    }
}
