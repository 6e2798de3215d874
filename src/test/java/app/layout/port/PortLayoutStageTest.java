/*
 * Checks PortLayoutStage, which runs a core Layouter and then returns nodes whose hint marks them
 * fixed to where they were before. A fixed hint under LOCATION_KEY keeps the old top-left
 * location, and one under CENTER_KEY keeps the old center. Nodes with no hint, with an unfixed
 * hint, or in a graph with no hint maps at all keep what the core produced. Each test supplies the
 * core as an anonymous Layouter.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.reflect.DataMap;
import app.reflect.Node;
import app.reflect.NodeCursor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PortLayoutStageTest {
    @Test
    void fixedHintsKeepLocationOrCenterAndOthersTakeTheCoreResult() {
        LayoutGraph graph = new LayoutGraph();
        Node located = graph.createNode();
        Node centered = graph.createNode();
        Node free = graph.createNode();
        Node unfixed = graph.createNode();
        // Every node starts as a 10 by 10 box at (5, 5), so its center is (10, 10).
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            graph.getNodeLayout(c.node()).setSize(10, 10);
            graph.setLocation(c.node(), new CoordinatePair(5, 5));
        }
        DataMap locationHints = new DataMap();
        locationHints.set(located, new NodeHint(true));
        // A hint built with false leaves the node to the core, just as a missing hint does.
        locationHints.set(unfixed, new NodeHint(false));
        DataMap centerHints = new DataMap();
        centerHints.set(centered, new NodeHint(true));
        graph.setData(NodeHintKeys.LOCATION_KEY, locationHints);
        graph.setData(NodeHintKeys.CENTER_KEY, centerHints);

        // the core moves every node and doubles its size
        PortLayoutStage stage = new PortLayoutStage();
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
                    g.getNodeLayout(c.node()).setSize(20, 20);
                    g.setLocation(c.node(), new CoordinatePair(100, 200));
                }
            }
        });
        stage.doLayout(graph);

        // The core resized every node to 20 by 20, yet located keeps its old top-left corner and
        // centered keeps its old center.
        assertEquals(new CoordinatePair(5, 5), graph.getLocation(located));
        assertEquals(new CoordinatePair(10, 10), graph.getCenter(centered));
        assertEquals(new CoordinatePair(100, 200), graph.getLocation(free));
        assertEquals(new CoordinatePair(100, 200), graph.getLocation(unfixed));
    }

    @Test
    void withoutHintProvidersEveryNodeTakesTheCoreResult() {
        LayoutGraph graph = new LayoutGraph();
        Node node = graph.createNode();
        // No hint maps are set on this graph, and the stage still runs and applies the core
        // result.
        PortLayoutStage stage = new PortLayoutStage();
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                g.setLocation(node, new CoordinatePair(7, 8));
            }
        });
        stage.doLayout(graph);
        assertEquals(new CoordinatePair(7, 8), graph.getLocation(node));
    }
}
