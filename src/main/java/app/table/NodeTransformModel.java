/*
 * Configuration role: how a node realizer's size may change.
 */
package app.table;

public interface NodeTransformModel {
}
