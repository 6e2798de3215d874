/*
 * Configuration role: paints a node realizer.
 */
package app.table;

public interface NodePainter {
}
