/*
 * Configuration role: layout settings of a node realizer.
 */
package app.table;

public interface NodeLayoutConfig {
}
