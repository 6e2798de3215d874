/*
 * Configuration role: the default settings a node realizer starts from.
 */
package app.table;

public interface NodeDefaults {
}
