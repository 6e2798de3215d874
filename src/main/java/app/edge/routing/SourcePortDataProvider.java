/*
 * Serves the source port data that PolylineRouteCache saved when it installed its grouping.
 */
package app.edge.routing;

import app.reflect.EdgeMap;

class SourcePortDataProvider extends StageEntryProvider {
    SourcePortDataProvider(PolylineRouteCache stage) {
        super(stage);
    }

    EdgeMap saved() {
        return PolylineRouteCache.getSavedSourcePortData(stage);
    }
}
