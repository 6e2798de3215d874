/*
 * Wraps the core layout so that nodes with fixed hints keep their geometry. A first pass records
 * the location of every node with a fixed LOCATION_KEY hint and the center of every node with a
 * fixed CENTER_KEY hint. doCoreLayout then runs, and a second pass writes the recorded values
 * back. Location is restored before center, so a node recorded under both keys ends up with its
 * recorded center.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.reflect.DataProvider;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeMap;
import app.util.MapFactory;

/**
 * Layout stage that remembers the locations and centers of nodes whose
 * {@link NodeHint} is fixed, runs the core layout and restores them afterwards.
 */
public class PortLayoutStage extends AbstractLayoutStage {

	public boolean canLayout(LayoutGraph graph) {
		return true;
	}

	public void doLayout(LayoutGraph graph) {
        boolean flag = LayoutGraph.flag;
        // Either provider may be missing; the first pass checks each one for null before reading
        // it.
        DataProvider locationHints = graph.getDataProvider(NodeHintKeys.LOCATION_KEY);
        DataProvider centerHints = graph.getDataProvider(NodeHintKeys.CENTER_KEY);
        NodeMap fixedLocations = MapFactory.createNodeMap();
        NodeMap fixedCenters = MapFactory.createNodeMap();
        NodeCursor cursor = graph.nodes();
        Node node = null;
        Object value = null;
        int restoring;

        // store the locations and centers of fixed nodes
        while (true) {
            if (cursor.ok()) {
                node = cursor.node();
                // During the first pass value holds the location provider; during the second it
                // holds the location recorded for the current node.
                value = locationHints;
                if (flag) {
                    restoring = 1;
                    break;
                }

                if (value != null) {
                    NodeHint hint = (NodeHint) locationHints.get(node);
                    // Only fixed hints are recorded. Nodes with no hint or a non-fixed one are
                    // left entirely to the core layout.
                    if (hint != null && hint.isFixed()) {
                        fixedLocations.set(node, graph.getLocation(node));
                    }
                }

                if (centerHints != null) {
                    NodeHint hint = (NodeHint) centerHints.get(node);
                    if (hint != null && hint.isFixed()) {
                        fixedCenters.set(node, graph.getCenter(node));
                    }
                }

                cursor.next();
                if (!flag) {
                    continue;
                }
            }

            // Reached once the cursor is exhausted. A fresh cursor is needed because the first one
            // is already past the end.
            doCoreLayout(graph);
            cursor = graph.nodes();
            restoring = 0;
            break;
        }

        // restore the stored values
        while (true) {
            // restoring alternates between two states: 0 fetches the next node and its recorded
            // location, and 1 applies the recorded values to that node and advances.
            if (restoring != 0) {
                CoordinatePair location = (CoordinatePair) value;
                if (location != null) {
                    graph.setLocation(node, location);
                }

                // Nodes that were never recorded get null here and stay where the core layout put
                // them.
                CoordinatePair center = (CoordinatePair) fixedCenters.get(node);
                if (center != null) {
                    graph.setCenter(node, center);
                }

                cursor.next();
                if (!flag) {
                    restoring = 0;
                    continue;
                }
            } else if (cursor.ok()) {
                node = cursor.node();
                value = fixedLocations.get(node);
                restoring = 1;
                continue;
            }
            return;
        }
	}
}
