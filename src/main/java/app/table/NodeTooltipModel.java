/*
 * Configuration role: supplies a node realizer's tooltip.
 */
package app.table;

public interface NodeTooltipModel {
}
