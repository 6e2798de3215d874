/*
 * A port of a node in the view: the name of the port configuration that draws it, and whether it
 * is selected. Once added to a node's element it has a box placed relative to the element's
 * upper-left corner, so it moves with the node.
 */
package app.table;

import java.awt.geom.Rectangle2D;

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

    /**
     * Set by NodeElement.addPort.
     */
    NodeElement owner;
    private double offsetX;
    private double offsetY;
    private double width;
    private double height;

    /**
     * Places the port's box at (x, y) from the owner's upper-left corner.
     */
    public void setBounds(double x, double y, double width, double height) {
        this.offsetX = x;
        this.offsetY = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the port's box in model coordinates.
     */
    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(owner.getX() + offsetX, owner.getY() + offsetY, width, height);
    }

    private static final PortFactory factory = new PortFactory();

    /**
     * The shared factory of port configurations.
     */
    public static PortFactory getFactory() {
        return factory;
    }
}
