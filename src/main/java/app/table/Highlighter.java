/*
 * Profile role: marks the items of a view that stand out.
 */
package app.table;

public interface Highlighter {
}
