/*
 * Serves the target port data that PolylineRouteCache saved when it installed its grouping.
 */
package app.edge.routing;

import app.reflect.EdgeMap;

class TargetPortDataProvider extends StageEntryProvider {
    TargetPortDataProvider(PolylineRouteCache stage) {
        super(stage);
    }

    EdgeMap saved() {
        return PolylineRouteCache.getSavedTargetPortData(stage);
    }
}
