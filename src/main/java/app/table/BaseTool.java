/*
 * Base of the mouse tools of a view. A tool gets its host at construction or when the host adds
 * it, and then works on the host's graph; it keeps the mouse event that started its current
 * action in mouse, which resetState clears.
 */
package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public abstract class BaseTool extends MouseAdapter {
    private ToolHost host;
    /**
     * The host's popup display; set with the host.
     */
    protected PopupDisplay popups;
    /**
     * The event that started the current action, or null.
     */
    protected MouseEvent mouse;

    protected BaseTool() {
    }

    protected BaseTool(ToolHost host) {
        setHost(host);
    }

    void setHost(ToolHost host) {
        this.host = host;
        this.popups = host.getPopups();
    }

    public Graph getGraph() {
        return host.getGraph();
    }

    protected HitResult pickAt(double x, double y) {
        return host.pickAt(x, y);
    }

    protected double toModelX(int x) {
        return host.toModelX(x);
    }

    protected double toModelY(int y) {
        return host.toModelY(y);
    }

    /**
     * Ends the current action.
     */
    public void resetState() {
        mouse = null;
    }
}
