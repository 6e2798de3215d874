/*
 * Mouse tool whose only action is to end the owner's drag on mouse release, passing true; entering
 * the component does nothing.
 */
package app.table;

import java.awt.event.MouseEvent;

class ReleaseHandler extends BaseTool {
    private final EditorOwner owner;

    ReleaseHandler(EditorOwner owner, ToolHost host) {
        super(host);
        this.owner = owner;
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
        owner.releaseDrag(true);
    }

}
