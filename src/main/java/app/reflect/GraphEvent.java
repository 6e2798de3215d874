/*
 * Tells a graph's listeners that the graph changed; the type code says how.
 */
package app.reflect;

import java.util.EventObject;

public class GraphEvent extends EventObject {
    /**
     * A node was added to the graph.
     */
    public static final int NODE_CREATED = 0;
    /**
     * An edge was added to the graph.
     */
    public static final int EDGE_CREATED = 2;

    private final int type;

    public GraphEvent(Graph source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
