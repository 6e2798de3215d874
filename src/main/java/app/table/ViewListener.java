/*
 * Hears which view has become the current one.
 */
package app.table;

public interface ViewListener {
    void currentViewChanged(View view);
}
