/*
 * Profile role: removes what a view no longer needs.
 */
package app.table;

public interface Cleaner {
}
