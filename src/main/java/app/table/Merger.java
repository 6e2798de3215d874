/*
 * Profile role: joins items of a view into one.
 */
package app.table;

public interface Merger {
}
