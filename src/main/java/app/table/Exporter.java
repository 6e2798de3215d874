/*
 * Profile role: exports a view. When a profile is applied to a view, its exporter runs against the
 * view before the view is refreshed.
 */
package app.table;

public interface Exporter {
    void apply(ViewContext view);
}
