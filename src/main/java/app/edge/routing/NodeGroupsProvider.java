/*
 * Serves the node group entries that PolylineRouteCache saved when it installed its grouping.
 */
package app.edge.routing;

import app.reflect.EdgeMap;

class NodeGroupsProvider extends StageEntryProvider {
    NodeGroupsProvider(PolylineRouteCache stage) {
        super(stage);
    }

    EdgeMap saved() {
        return PolylineRouteCache.getSavedNodeGroup(stage);
    }
}
