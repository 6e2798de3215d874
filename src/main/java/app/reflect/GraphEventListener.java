/*
 * Receives the GraphEvents of the graphs it is registered with.
 */
package app.reflect;

import java.util.EventListener;

public interface GraphEventListener extends EventListener {
    void onGraphEvent(GraphEvent event);
}
