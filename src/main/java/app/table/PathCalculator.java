/*
 * Profile role: works out the path an edge takes between its ends; every profile needs one.
 */
package app.table;

public interface PathCalculator {
}
