/*
 * The item a label belongs to, seen by a label model as the point of its upper-left corner.
 */
package app.layout.port;

import app.geom.CoordinatePair;

public class LabelOwner extends CoordinatePair {
    public LabelOwner(double x, double y) {
        super(x, y);
    }
}
