/*
 * Serves the target selector that PolylineRouteCache saved, with the target end selected for
 * every edge grouped at its target.
 */
package app.edge.routing;

import app.reflect.EdgeMap;

class TargetSelectorProvider extends StageEntryProvider {
    TargetSelectorProvider(PolylineRouteCache stage) {
        super(stage);
    }

    EdgeMap saved() {
        return PolylineRouteCache.getSavedTargetSelector(stage);
    }

    public Object get(Object edge) {
        return PolylineRouteCache.getTargetGroupedEdges(stage).getBool(edge) ? Boolean.TRUE : super.get(edge);
    }

    public boolean getBool(Object edge) {
        return PolylineRouteCache.getTargetGroupedEdges(stage).getBool(edge) || super.getBool(edge);
    }
}
