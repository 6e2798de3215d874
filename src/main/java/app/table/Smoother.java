/*
 * Profile role: rounds the paths of edges.
 */
package app.table;

public interface Smoother {
}
