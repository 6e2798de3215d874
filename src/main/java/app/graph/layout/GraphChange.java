/*
 * Tells a GraphChangeListener that the graph given as source has changed.
 */
package app.graph.layout;

import java.util.EventObject;

public class GraphChange extends EventObject {
    public GraphChange(Object graph) {
        super(graph);
    }
}
