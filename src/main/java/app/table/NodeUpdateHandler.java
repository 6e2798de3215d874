/*
 * Configuration role: is told when a node realizer has taken a new configuration, before the node
 * lays itself out and redraws.
 */
package app.table;

public interface NodeUpdateHandler {
    void handleUpdate(GraphNode node);
}
