/*
 * Listener interface that is handed each GraphChange through onChange.
 */
package app.graph.layout;

import java.util.EventListener;

public abstract interface GraphChangeListener extends EventListener {
    public abstract void onChange(GraphChange change);
}
