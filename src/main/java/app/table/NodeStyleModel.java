/*
 * Configuration role: the style model of a node realizer.
 */
package app.table;

public interface NodeStyleModel {
}
