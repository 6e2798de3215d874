/*
 * Configuration role: the style of a node realizer's labels.
 */
package app.table;

public interface NodeLabelStyle {
}
