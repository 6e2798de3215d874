/*
 * Tests three pieces of the graph view's item access: the flag-driven element iterator,
 * NewNodeFilter, and NodeBoolAdapter as the edge selection. The fixture is a path a→b→c with edges
 * ab and bc. The iterator test decorates a with a port and an extra label and gives bc two bends.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.Node;
import java.util.*;
import org.junit.jupiter.api.Test;

class ViewGraphItemsTest {
    final Graph graph = new Graph();
    final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    final Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);

    static List<Object> all(Iterator it) {
        List<Object> items = new ArrayList<>();
        it.forEachRemaining(items::add);
        return items;
    }

    @Test
    void elementIteratorCollectsByFlagsForwardsAndReversedBatchByBatch() {
        NodeElement first = graph.getElement(a);
        Decoration extra = new Decoration();
        first.addLabel(extra);
        Port port = new Port("p");
        first.addPort(port);
        graph.getPath(bc).addPoint(1, 2);
        graph.getPath(bc).addPoint(3, 4);
        EdgeReference ref = graph.edgeReferenceOf(bc);

        // Under this mask the iterator yields each node followed by its port and labels, building
        // one batch per node before handing items out.
        GraphElementIterator it = (GraphElementIterator) graph.elements(0x51, false);
        assertSame(a, it.next());
        assertEquals(4, it.items.size()); // the first batch is node a: itself, its port, two labels
        assertEquals(List.of(port, first.getDecoration(), extra, b, graph.getElement(b).getDecoration(), c,
                graph.getElement(c).getDecoration()), all(it));
        // Once exhausted, next throws NoSuchElementException, as the Iterator contract requires.
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);

        // edge ab has no bends: it gives nothing and is skipped
        assertEquals(List.of(ref.bend(0), ref.bend(1)), all(graph.elements(0x08, false)));
        EdgeReference abRef = graph.edgeReferenceOf(ab);
        assertEquals(List.of(ab, abRef.getSource(), abRef.getTarget(), bc, ref.getSource(), ref.getTarget()),
                all(graph.elements(0x06, false)));

        List<Object> forwards = all(graph.elements(0x7F, false));
        List<Object> backwards = all(graph.elements(0x7F, true));
        // The full mask yields 18 items; the reversed walk must give exactly the same items in
        // opposite order.
        assertEquals(18, forwards.size());
        Collections.reverse(backwards);
        assertEquals(forwards, backwards);
    }

    @Test
    void newNodeFilterPassesEdgesWithNoNewEnd() {
        // A mutable set, because the test adds to it later and expects the filter to see the
        // change.
        HashSet<Object> fresh = new HashSet<>(Set.of(c));
        NewNodeFilter filter = new NewNodeFilter(null, fresh);
        // Neither end of ab is in the set, so ab passes; bc ends at the new node c and is
        // rejected.
        assertTrue(filter.getBool(ab));
        assertFalse(filter.getBool(bc));
        fresh.add(a);
        // Adding a flips ab, which shows the filter reads the set at call time rather than keeping
        // a snapshot.
        assertFalse(filter.getBool(ab));
    }

    @Test
    void nodeBoolAdapterIsTheEdgeSelection() {
        graph.setData("selected", new NodeBoolAdapter(graph));
        ((NodeBoolAdapter) graph.getDataProvider("selected")).setBool(bc, true);
        assertTrue(graph.isEdgeSelected(bc));
        assertTrue(graph.getData("selected").getBool(bc));
        assertFalse(graph.getData("selected").getBool(ab));
        // Deselecting through the graph is seen by the adapter too, so both share one selection
        // state.
        graph.selectEdge(bc, false);
        assertFalse(graph.getDataProvider("selected").getBool(bc));
    }
}
