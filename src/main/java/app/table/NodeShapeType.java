/*
 * Configuration role: the kind of outline a node realizer has.
 */
package app.table;

public interface NodeShapeType {
}
