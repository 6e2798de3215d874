/*
 * The polyline edge router as its stages see it: its settings, the cost of each edge (the graph's
 * entry under EDGE_COSTS, else the default cost), which edges it keeps as they are, and the factory
 * for the routes of bend points.
 */
package app.edge.routing;

import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Graph;

public class EdgeRouter {
    /**
     * Key of the per-edge EdgeCost entries on a graph.
     */
    static final String EDGE_COSTS = "y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY";

    private final Config config;
    private final EdgeCost defaultCost;
    private final RouteFactory routeFactory = new RouteFactory();

    public EdgeRouter(Config config, EdgeCost defaultCost) {
        this.config = config;
        this.defaultCost = defaultCost;
    }

    public Config getConfig() {
        return config;
    }

    public EdgeCost getDefaultCost() {
        return defaultCost;
    }

    public EdgeCost getCost(Edge edge) {
        DataProvider costs = edge.source().getGraph().getDataProvider(EDGE_COSTS);
        Object cost = costs == null ? null : costs.get(edge);
        return cost == null ? defaultCost : (EdgeCost) cost;
    }

    /**
     * Tells whether the edge keeps its route in the graph: it does when the selection leaves it out.
     */
    public boolean isFixed(Edge edge, Graph graph) {
        return !config.selection.getBool(edge);
    }

    public RouteFactory getRouteFactory() {
        return routeFactory;
    }
}
