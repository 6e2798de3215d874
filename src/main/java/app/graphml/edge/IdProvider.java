/*
 * Gives the items a GraphML file refers to (table columns and rows) their ids: each item gets
 * "id" and the count of items met before it on its first request, and keeps that id. The caller
 * registers one in the write context.
 */
package app.graphml.edge;

import java.util.IdentityHashMap;
import java.util.Map;

public class IdProvider {
    private final Map ids = new IdentityHashMap();

    public String getId(Object item) {
        String id = (String) ids.get(item);
        if (id == null) {
            id = "id" + ids.size();
            ids.put(item, id);
        }
        return id;
    }
}
