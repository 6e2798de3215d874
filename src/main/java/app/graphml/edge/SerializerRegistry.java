package app.graphml.edge;

import app.table.drop.Column;
import app.table.drop.Row;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps two separate lookup tables keyed by id, one for columns and one for rows. Putting an id
 * again replaces the earlier entry, and an unknown id yields null.
 */
final class SerializerRegistry {
    final Map columns = new HashMap();
    final Map rows = new HashMap();

    void putColumn(String id, Column column) {
        columns.put(id, column);
    }

    Column getColumn(String id) {
        return (Column) columns.get(id);
    }

    void putRow(String id, Row row) {
        rows.put(id, row);
    }

    Row getRow(String id) {
        return (Row) rows.get(id);
    }
}
