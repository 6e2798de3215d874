/*
 * Profile role: lines the items of a view up.
 */
package app.table;

public interface Aligner {
}
