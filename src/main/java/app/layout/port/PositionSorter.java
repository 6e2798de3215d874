/*
 * Sorts the indices of a set of entries by the x-coordinate of each entry's center, leaving the
 * entries in place.
 */
package app.layout.port;

import app.geom.CoordinatePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PositionSorter {
    static final class Entry {
        final CoordinatePair center;

        Entry(CoordinatePair center) {
            this.center = center;
        }
    }

    private final Entry[] entries;

    PositionSorter(CoordinatePair[] centers) {
        entries = new Entry[centers.length];
        for (int i = 0; i < centers.length; i++) {
            entries[i] = new Entry(centers[i]);
        }
    }

    static Entry[] entries(PositionSorter sorter) {
        return sorter.entries;
    }

    /**
     * Returns the entry indices, left to right.
     */
    List sortedIndices() {
        List indices = new ArrayList(entries.length);
        for (int i = 0; i < entries.length; i++) {
            indices.add(i);
        }
        Collections.sort(indices, new PositionComparator(this));
        return indices;
    }
}
