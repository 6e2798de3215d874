/*
 * Serves the target mapping that PolylineRouteCache saved when it installed its grouping.
 */
package app.edge.routing;

import app.reflect.EdgeMap;

class TargetMappingProvider extends StageEntryProvider {
    TargetMappingProvider(PolylineRouteCache stage) {
        super(stage);
    }

    EdgeMap saved() {
        return PolylineRouteCache.getSavedTargetMapping(stage);
    }
}
