/*
 * Hears when the thing it is registered with is set up and when it is disposed.
 */
package app.table;

interface LifecycleListener {
    void onInit();

    void onDispose();
}
