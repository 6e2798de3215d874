/*
 * Base of the providers that PolylineRouteCache puts on the layout in place of the entries it
 * saved: each reads the saved map that one of the stage's accessors exposes, and serves nothing
 * where none was saved.
 */
package app.edge.routing;

import app.reflect.DataMap;
import app.reflect.EdgeMap;

abstract class StageEntryProvider extends DataMap {
    protected final PolylineRouteCache stage;

    StageEntryProvider(PolylineRouteCache stage) {
        this.stage = stage;
    }

    abstract EdgeMap saved();

    public Object get(Object edge) {
        EdgeMap saved = saved();
        return saved == null ? null : saved.get(edge);
    }

    public int getInt(Object edge) {
        EdgeMap saved = saved();
        return saved == null ? 0 : saved.getInt(edge);
    }

    public double getDouble(Object edge) {
        EdgeMap saved = saved();
        return saved == null ? 0 : saved.getDouble(edge);
    }

    public boolean getBool(Object edge) {
        EdgeMap saved = saved();
        return saved != null && saved.getBool(edge);
    }
}
