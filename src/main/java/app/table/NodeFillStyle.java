/*
 * Configuration role: how a node realizer's body is filled.
 */
package app.table;

public interface NodeFillStyle {
}
