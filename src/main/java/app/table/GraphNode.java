/*
 * A node element that takes its behaviour from a named configuration of the shared
 * RealizerConfigRegistry; it starts with the registry's DEFAULT configuration. The Class objects
 * of the configuration roles are loaded on first use and kept in the static fields below, which
 * the registry's lookups share.
 */
package app.table;

public class GraphNode extends BaseNode {
    static Class shapeModelClass;
    static Class styleModelClass;
    static Class labelStyleClass;
    static Class borderStyleClass;
    static Class decoratorClass;
    static Class textModelClass;
    static Class tooltipModelClass;
    static Class shapeTypeClass;
    static Class fillStyleClass;
    static Class transformModelClass;
    static Class geometryClass;
    static Class layoutPolicyClass;
    static Class painterClass;
    static Class updateHandlerClass;
    static Class layoutConfigClass;
    static Class sizeModelClass;
    static Class defaultsClass;

    private static final RealizerConfigRegistry registry = new RealizerConfigRegistry(new ConfigAccessToken());

    /**
     * Set by the registry; never null.
     */
    RealizerConfig config = registry.getDefaultConfig();

    public static RealizerConfigRegistry getRegistry() {
        return registry;
    }

    /**
     * Returns the name of the node's configuration.
     */
    public String getConfiguration() {
        return config.name;
    }

    /**
     * Lets the configuration's layout policy, if there is one, fit the node to its content.
     */
    public void updateLayout() {
        if (config.layoutPolicy != null) {
            config.layoutPolicy.adjustSize(this);
        }
    }

    /**
     * Fits the labels to the node's current frame.
     */
    public void updateView() {
        refreshLabels();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, as the other class lookups do.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
