/*
 * Configuration role: the style of a node realizer's frame line.
 */
package app.table;

public interface NodeBorderStyle {
}
