/*
 * Relays graph events to the owning LayoutModel. The listed event types invalidate it through
 * LayoutModel.invalidate, and all other types are ignored.
 */
package app.graph.layout;

import app.reflect.GraphEvent;
import app.reflect.GraphEventListener;

/**
 * Inner class which is registered as event listener for the underlying graph.
 */
class GraphEventHandler implements GraphEventListener {
    /**
     * Initializes this event handler with the given host.
     */
    GraphEventHandler(LayoutModel lp) {
        owner = lp;
    }

    /**
     * Invalidates the owning model for the relevant event types.
     */
    public void onGraphEvent(GraphEvent ev) {
        // Unlisted type codes, such as 2, 4 and 8, leave the model valid.
        switch (ev.getType()) {
            case GraphEvent.NODE_CREATED:
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
                LayoutModel.invalidate(owner);
                break;
            default:
                break;
        }
    }

    /**
     * Indicates owning model.
     */
    private final LayoutModel owner;
}
