/*
 * A port of a node in the view: the name of the port configuration that draws it, and whether it
 * is selected.
 */
package app.table;

public class Port {
    private String configuration;
    private boolean selected;

    public Port(String configuration) {
        this.configuration = configuration;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select(boolean selected) {
        this.selected = selected;
    }

    private static final PortFactory factory = new PortFactory();

    /**
     * The shared factory of port configurations.
     */
    public static PortFactory getFactory() {
        return factory;
    }
}
