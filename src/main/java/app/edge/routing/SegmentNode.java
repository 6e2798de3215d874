/*
 * A step in merging bend paths that share a start: the handlers whose paths share the point at
 * index. expand looks at the point after it on each path and merges those that lie at one place
 * (the same point, or the same routing node and orientation and, when an orientation is set, the
 * same location): every handler of a merged set gets a route for its point that ends at the first
 * one's location, and each set of two or more becomes a child for the next index.
 */
package app.edge.routing;

import app.reflect.EdgeQueue;

import java.util.ArrayList;

public class SegmentNode {
    private final ArrayList handlers;
    private final int index;
    private final RouteFactory factory;

    public SegmentNode(ArrayList handlers, int index, RouteFactory factory) {
        this.handlers = handlers;
        this.index = index;
        this.factory = factory;
    }

    public EdgeQueue expand() {
        EdgeQueue children = new EdgeQueue();
        int next = index + 1;
        ArrayList open = new ArrayList(handlers.size());
        for (int i = 0; i < handlers.size(); i++) {
            HandleHandler handler = (HandleHandler) handlers.get(i);
            if (handler.path.size() > next) {
                open.add(handler);
            }
        }
        while (!open.isEmpty()) {
            BendPoint lead = ((HandleHandler) open.get(0)).path.get(next);
            ArrayList merged = new ArrayList(open.size());
            for (int i = 0; i < open.size(); i++) {
                HandleHandler handler = (HandleHandler) open.get(i);
                if (sharePlace(lead, handler.path.get(next))) {
                    merged.add(handler);
                }
            }
            open.removeAll(merged);
            if (merged.size() > 1) {
                for (int i = 0; i < merged.size(); i++) {
                    HandleHandler handler = (HandleHandler) merged.get(i);
                    handler.setRoute(handler.path.get(next), factory.createRoute(lead.getLocation()));
                }
                children.add(new SegmentNode(merged, next, factory));
            }
        }
        return children;
    }

    private static boolean sharePlace(BendPoint a, BendPoint b) {
        return a == b || a.getNode() == b.getNode() && a.getOrientation() == b.getOrientation()
                && (a.getOrientation() == null || a.getLocation().equalsLocation(b.getLocation()));
    }
}
