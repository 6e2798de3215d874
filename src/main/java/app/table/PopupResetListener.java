/*
 * Watches a ClickTool's popup menu. When the menu goes away the tool is reset: at once if the
 * mouse is up, or, while the press that opened it lasts, on the release (the reset is left as the
 * tool's pending action). A menu becoming visible starts with nothing pending.
 */
package app.table;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupResetListener implements PopupMenuListener {
    private final ClickTool tool;

    PopupResetListener(ClickTool tool) {
        this.tool = tool;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        ClickTool.setPendingAction(tool, null);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (ClickTool.isPressed(tool)) {
            ClickTool.setPendingAction(tool, tool::resetState);
        } else {
            tool.resetState();
        }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
