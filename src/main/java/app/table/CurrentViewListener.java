/*
 * Keeps a ViewManager's current view in step with view changes, and moves its attachment along
 * while it is following.
 */
package app.table;

class CurrentViewListener implements ViewListener {
    private final ViewManager manager;

    CurrentViewListener(ViewManager viewManager) {
        this.manager = viewManager;
    }

    @Override
    public void currentViewChanged(View view) {
        if (ViewManager.isFollowing(this.manager)) {
            // Detach runs before attach, so the old followed view is released first. The current
            // view is recorded whether or not the manager follows.
            this.manager.detach(ViewManager.getFollowed(this.manager));
            this.manager.attach(view);
        }
        ViewManager.setCurrentView(this.manager, view);
    }
}
