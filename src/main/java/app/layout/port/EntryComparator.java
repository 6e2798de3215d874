/*
 * Orders candidate entries by the cost of their candidates, cheapest first.
 */
package app.layout.port;

import app.util.Comparisons;

import java.util.Comparator;

class EntryComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return Comparisons.compare(((CandidateEntry) o1).getCandidate().getCost(),
                ((CandidateEntry) o2).getCandidate().getCost());
    }
}
