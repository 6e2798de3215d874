/*
 * Orders Integer indices into the owner's entry array by the x-coordinate of each entry's center,
 * so an index list can be sorted without moving the entries themselves.
 */
package app.layout.port;

import app.util.Comparisons;

import java.util.Comparator;

class PositionComparator implements Comparator {
    private final PositionSorter owner;

    PositionComparator(final PositionSorter owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        // A null element fails here with NullPointerException during unboxing.
        final int i = (Integer) o1;
        final int j = (Integer) o2;

        return Comparisons.compare(PositionSorter.entries(owner)[i].center.x, PositionSorter.entries(owner)[j].center.x);
    }
}
