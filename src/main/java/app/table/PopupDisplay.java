/*
 * Shows popup menus over a view, at model coordinates.
 */
package app.table;

import javax.swing.JPopupMenu;

public class PopupDisplay {
    private final RealizerSettings view;

    public PopupDisplay(RealizerSettings view) {
        this.view = view;
    }

    /**
     * Shows the menu with its corner at the model point (x, y) of the view.
     */
    public void show(JPopupMenu menu, double x, double y) {
        menu.show(view.getComponent(), view.toViewX(x), view.toViewY(y));
    }
}
