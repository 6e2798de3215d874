/*
 * A view item that values read from a node's GraphML element are stored into
 * (NodeElementReader).
 */
package app.table;

public interface NodeItem {
}
