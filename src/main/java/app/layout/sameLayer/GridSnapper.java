/*
 * Snaps coordinates to a grid of the given spacing through 0. While the grid is off, snapping
 * returns the value unchanged.
 */
package app.layout.sameLayer;

public class GridSnapper {
    private final boolean gridEnabled;
    private final double gridSpacing;

    public GridSnapper(boolean gridEnabled, double gridSpacing) {
        this.gridEnabled = gridEnabled;
        this.gridSpacing = gridSpacing;
    }

    public boolean isGridEnabled() {
        return gridEnabled;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    /**
     * Returns the smallest grid coordinate not below the value.
     */
    public double snapUp(double value) {
        return gridEnabled ? Math.ceil(value / gridSpacing) * gridSpacing : value;
    }

    /**
     * Returns the largest grid coordinate not above the value.
     */
    public double snapDown(double value) {
        return gridEnabled ? Math.floor(value / gridSpacing) * gridSpacing : value;
    }
}
