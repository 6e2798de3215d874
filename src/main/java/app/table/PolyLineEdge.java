/*
 * An edge drawn as straight segments between its bend points; a smoothed one rounds its corners.
 */
package app.table;

public class PolyLineEdge extends EdgeReference {
    private boolean smoothed;

    public boolean isSmoothed() {
        return smoothed;
    }

    public void setSmoothed(boolean smoothed) {
        this.smoothed = smoothed;
    }
}
