/*
 * A label as a layout sees it: its current box and the model parameter that gave it.
 */
package app.layout.port;

import app.geom.OrientedRect;

public class LabelLayoutData {
    private final OrientedRect orientedBox;
    private final Object modelParameter;

    public LabelLayoutData(OrientedRect orientedBox, Object modelParameter) {
        this.orientedBox = orientedBox;
        this.modelParameter = modelParameter;
    }

    public OrientedRect getOrientedBox() {
        return orientedBox;
    }

    public Object getModelParameter() {
        return modelParameter;
    }
}
