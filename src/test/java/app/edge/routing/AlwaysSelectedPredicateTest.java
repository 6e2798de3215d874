/*
 * Checks that AlwaysSelectedPredicate answers true for an edge, a node and even null. It also
 * checks that an EdgeRouter built on the same Config then reports the edge as not fixed, so the
 * router may move it.
 */
package app.edge.routing;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AlwaysSelectedPredicateTest {
    @Test
    void selectsEverythingSoTheRouterKeepsNoEdgeFixed() {
        Graph g = new Graph();
        Node a = g.createNode();
        Edge e = g.createEdge(a, g.createNode());
        Config config = new Config(1);
        AlwaysSelectedPredicate predicate = new AlwaysSelectedPredicate(config);
        assertTrue(predicate.getBool(e));
        assertTrue(predicate.getBool(a));
        assertTrue(predicate.getBool(null));
        // a config without another selection uses it: every edge counts as selected
        assertFalse(new EdgeRouter(config, new EdgeCost(0, 0)).isFixed(e, g));
    }
}
