/*
 * Lays out edges of the view graph; the NewNodeFilter made for it tells which edges keep their
 * route because they touch no new node.
 */
package app.table;

public interface EdgeLayouter {
}
