/*
 * Configuration role: the size model of a node realizer.
 */
package app.table;

public interface NodeSizeModel {
}
