/*
 * Checks label boxes before a label model reads them.
 */
package app.layout.port;

import app.geom.OrientedRect;

final class LabelBounds {
    private LabelBounds() {
    }

    /**
     * A box is invalid when any value is not a finite number, its size is negative, or its up
     * vector is zero.
     */
    static boolean isInvalid(OrientedRect bounds) {
        double[] values = {bounds.getAnchorX(), bounds.getAnchorY(), bounds.getWidth(), bounds.getHeight(),
                bounds.getUpX(), bounds.getUpY()};
        for (double value : values) {
            if (!Double.isFinite(value)) {
                return true;
            }
        }
        return bounds.getWidth() < 0 || bounds.getHeight() < 0 || (bounds.getUpX() == 0 && bounds.getUpY() == 0);
    }
}
