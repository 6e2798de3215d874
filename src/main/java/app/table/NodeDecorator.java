/*
 * Configuration role: extra drawing added to a node realizer.
 */
package app.table;

public interface NodeDecorator {
}
