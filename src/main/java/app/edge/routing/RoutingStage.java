/*
 * Base of the stages that take part in edge routing. install hands the stage the routing context
 * and uninstall takes it away; in each routing pass onPrepare and onUpdate hand it the pass's
 * RouteContext, onBefore runs before the current edge is routed and routeEdges after the pass.
 * getBendCost and addGroupEdges let the stage add costs and bend points for the current edge. The
 * hooks do nothing here beyond keeping the two contexts.
 */
package app.edge.routing;

import java.util.List;

public abstract class RoutingStage {
    private RoutingContext context;
    private RouteContext routeContext;

    protected void install(RoutingContext context) {
        this.context = context;
    }

    protected void uninstall() {
        this.context = null;
        this.routeContext = null;
    }

    protected void onPrepare(RouteContext context) {
        this.routeContext = context;
    }

    protected void onUpdate(RouteContext context) {
        this.routeContext = context;
    }

    protected void onBefore(RouteContext context) {
    }

    protected void routeEdges(RouteContext context) {
    }

    /**
     * Returns the extra cost of routing the current edge through the bend; none here.
     */
    protected double getBendCost(BendPoint bend) {
        return 0.0D;
    }

    /**
     * Adds bend points that the current edge may use to the list; none here.
     */
    protected void addGroupEdges(List list) {
    }

    protected RoutingContext getContext() {
        return context;
    }

    protected RouteContext getRouteContext() {
        return routeContext;
    }
}
