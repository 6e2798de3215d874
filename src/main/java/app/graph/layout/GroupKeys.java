/*
 * Keys under which a graph holds the node maps that a group layout reads.
 */
package app.graph.layout;

public final class GroupKeys {
    /**
     * Is the node a group.
     */
    public static final Object ENABLED_KEY = "app.graph.layout.GroupKeys.ENABLED_KEY";
    /**
     * The size of the node's label.
     */
    public static final Object LABEL_KEY = "app.graph.layout.GroupKeys.LABEL_KEY";
    /**
     * What the node stands for in the hierarchy.
     */
    public static final Object LOCATION_KEY = "app.graph.layout.GroupKeys.LOCATION_KEY";
    /**
     * The room a group keeps around its content.
     */
    public static final Object INSETS_KEY = "app.graph.layout.GroupKeys.INSETS_KEY";
    /**
     * The node's size.
     */
    public static final Object SIZE_KEY = "app.graph.layout.GroupKeys.SIZE_KEY";

    private GroupKeys() {
    }
}
