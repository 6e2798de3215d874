/*
 * Configuration role: the shape model of a node realizer, which draws its outline.
 */
package app.table;

public interface NodeShapeModel {
}
