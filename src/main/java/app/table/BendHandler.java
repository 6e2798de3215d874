/*
 * Profile role: moves, adds and removes the bends of an edge; every profile needs one.
 */
package app.table;

public interface BendHandler {
}
