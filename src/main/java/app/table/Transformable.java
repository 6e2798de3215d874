/*
 * Maps the coordinates of a node; getNode tells which node.
 */
package app.table;

interface Transformable {
    NodeView getNode();
}
