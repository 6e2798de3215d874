/*
 * Configuration role: the text model of a node realizer.
 */
package app.table;

public interface NodeTextModel {
}
