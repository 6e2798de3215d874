/*
 * Comparison helpers for sorting.
 */
package app.util;

public final class Comparisons {
    private Comparisons() {
    }

    /**
     * Orders two numbers ascending; -1, 0 or 1.
     */
    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
