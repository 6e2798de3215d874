/*
 * Serves the source selector that PolylineRouteCache saved, with the source end selected for
 * every edge grouped at its source.
 */
package app.edge.routing;

import app.reflect.EdgeMap;

class SourceSelectorProvider extends StageEntryProvider {
    SourceSelectorProvider(PolylineRouteCache stage) {
        super(stage);
    }

    EdgeMap saved() {
        return PolylineRouteCache.getSavedSourceSelector(stage);
    }

    public Object get(Object edge) {
        return groupedAtSource(edge) ? Boolean.TRUE : super.get(edge);
    }

    public boolean getBool(Object edge) {
        return groupedAtSource(edge) || super.getBool(edge);
    }

    private boolean groupedAtSource(Object edge) {
        EdgeMap groups = stage.getContext().getLayout().getData(RouteKeys.GROUP_KEY);
        return groups != null && groups.get(edge) != null && !PolylineRouteCache.getTargetGroupedEdges(stage).getBool(edge);
    }
}
