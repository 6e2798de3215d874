/*
 * The cost of an edge routed in a group: the wrapped cost, except that at the group's end (the
 * target when the edge is grouped there, else the source) the margin is at least the group's
 * largest margin, so all edges of a bundle keep the same distance there.
 */
package app.edge.routing;

import app.reflect.Edge;
import app.reflect.EdgeMap;

class BundledEdgeCost extends EdgeCost {
    private final PolylineRouteCache stage;
    private final EdgeCost cost;
    private final Edge edge;
    private final boolean atTarget;

    BundledEdgeCost(PolylineRouteCache stage, EdgeCost cost, Edge edge, boolean atTarget) {
        super(cost.getSourceMargin(), cost.getTargetMargin());
        this.stage = stage;
        this.cost = cost;
        this.edge = edge;
        this.atTarget = atTarget;
    }

    public double getSourceMargin() {
        return atTarget ? cost.getSourceMargin() : Math.max(cost.getSourceMargin(), groupMargin());
    }

    public double getTargetMargin() {
        return atTarget ? Math.max(cost.getTargetMargin(), groupMargin()) : cost.getTargetMargin();
    }

    private double groupMargin() {
        EdgeMap groups = stage.getContext().getLayout().getData(RouteKeys.GROUP_KEY);
        NodeGroup group = groups == null ? null : (NodeGroup) groups.get(edge);
        return group == null ? 0.0D : group.maxCost;
    }
}
