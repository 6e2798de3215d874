/*
 * Property keys of a routing Node: the list of graph nodes whose area holds it (NODE_LIST) and the
 * list of graph nodes it is forced to belong to (FORCED_LIST).
 */
package app.edge.routing;

public final class NodeKeys {
    public static final Object NODE_LIST = "NodeKeys.NODE_LIST";
    public static final Object FORCED_LIST = "NodeKeys.FORCED_LIST";

    private NodeKeys() {
    }
}
