/*
 * One place a label may take: its box, the model parameter for it, the label it is for, and
 * whether it lies inside the owner.
 */
package app.layout.port;

import app.geom.OrientedRect;

public class LabelCandidate {
    private final OrientedRect box;
    private final Object parameter;
    private final LabelLayoutData owner;
    private final boolean internal;

    public LabelCandidate(OrientedRect box, Object parameter, LabelLayoutData owner, boolean internal) {
        this.box = box;
        this.parameter = parameter;
        this.owner = owner;
        this.internal = internal;
    }

    public OrientedRect getBox() {
        return box;
    }

    public Object getParameter() {
        return parameter;
    }
}
