/*
 * Works on one view at a time. It records the current view (told through CurrentViewListener)
 * and, while following, stays attached to the current view: the view it follows.
 */
package app.table;

public class ViewManager {
    private View currentView;
    private View followed;
    private boolean following;

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * Attaches to the view, which becomes the one followed.
     */
    public void attach(View view) {
        view.attached.add(this);
        followed = view;
    }

    /**
     * Detaches from the view; null, as before the first view, does nothing.
     */
    public void detach(View view) {
        if (view != null) {
            view.attached.remove(this);
            if (followed == view) {
                followed = null;
            }
        }
    }

    static boolean isFollowing(ViewManager manager) {
        return manager.following;
    }

    static View getFollowed(ViewManager manager) {
        return manager.followed;
    }

    static void setCurrentView(ViewManager manager, View view) {
        manager.currentView = view;
    }

    public View getCurrentView() {
        return currentView;
    }
}
