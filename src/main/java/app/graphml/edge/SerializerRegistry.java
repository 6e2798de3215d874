package app.graphml.edge;

import app.table.drop.Column;
import app.table.drop.Row;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps two separate lookup tables keyed by tag name, one for Column serializers and one for Row
 * handlers. Putting a tag again replaces the earlier entry, and an unknown tag yields null.
 */
final class SerializerRegistry {
    final Map serializers = new HashMap();
    final Map handlers = new HashMap();

    void putSerializer(String tagName, Column serializer) {
        serializers.put(tagName, serializer);
    }

    Column getSerializer(String tagName) {
        return (Column) serializers.get(tagName);
    }

    void putHandler(String tagName, Row handler) {
        handlers.put(tagName, handler);
    }

    Row getHandler(String tagName) {
        return (Row) handlers.get(tagName);
    }
}
