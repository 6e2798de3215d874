/*
 * A port of a node in the layout: its style and its box.
 */
package app.layout.port;

import app.geom.OrientedRect;

public class NodePort {
    private PortStyle style;
    private OrientedRect bounds;

    public NodePort(PortStyle style, OrientedRect bounds) {
        this.style = style;
        this.bounds = bounds;
    }

    public PortStyle getStyle() {
        return style;
    }

    public void setStyle(PortStyle style) {
        this.style = style;
    }

    public OrientedRect getBounds() {
        return bounds;
    }

    public void setBounds(OrientedRect bounds) {
        this.bounds = bounds;
    }
}
