/*
 * A LifecycleListener whose init and dispose callbacks both do nothing.
 */
package app.table;

class EmptyCallback implements LifecycleListener {
    public void onInit() {
    }

    public void onDispose() {
    }
}
