/*
 * A function of x made of linear pieces, defined for every x. Each piece starts at a key x and
 * reaches to the next key; on it the value is a + b * x. A new path has one constant piece.
 * setLinear and setConstant replace the function on [x1, x2); merge and mergeConstant raise it to
 * the upper envelope of itself and another function, splitting pieces where two lines cross.
 */
package app.geom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PiecewiseLinearPath {
    /**
     * Piece start x to {a, b}; the first key is negative infinity.
     */
    private TreeMap pieces = new TreeMap();

    public PiecewiseLinearPath(double value) {
        pieces.put(Double.NEGATIVE_INFINITY, new double[]{value, 0});
    }

    /**
     * Replaces the function on [x1, x2) by the line through (x1, y1) with slope m.
     */
    public void setLinear(double x1, double x2, double y1, double m) {
        set(x1, x2, y1 - m * x1, m);
    }

    /**
     * Replaces the function on [x1, x2) by the constant value.
     */
    public void setConstant(double x1, double x2, double value) {
        set(x1, x2, value, 0);
    }

    /**
     * Raises this function to the constant value on [x1, x2) where it lies below it.
     */
    public void mergeConstant(double x1, double x2, double value) {
        PiecewiseLinearPath other = new PiecewiseLinearPath(Double.NEGATIVE_INFINITY);
        other.setConstant(x1, x2, value);
        merge(other);
    }

    /**
     * Makes this function the upper envelope of itself and the other one.
     */
    public void merge(PiecewiseLinearPath other) {
        TreeMap cuts = new TreeMap();
        cuts.putAll(pieces);
        cuts.putAll(other.pieces);
        List xs = new ArrayList(cuts.keySet());

        TreeMap result = new TreeMap();
        for (int i = 0; i < xs.size(); i++) {
            double p = ((Double) xs.get(i)).doubleValue();
            double q = i + 1 < xs.size() ? ((Double) xs.get(i + 1)).doubleValue() : Double.POSITIVE_INFINITY;
            double[] f = pieceAt(p);
            double[] g = other.pieceAt(p);
            // Two lines that cross inside (p, q) split the interval at the crossing.
            double cross = f[1] != g[1] ? (g[0] - f[0]) / (f[1] - g[1]) : Double.NaN;
            if (cross > p && cross < q) {
                result.put(p, upper(f, g, sample(p, cross)));
                result.put(cross, upper(f, g, sample(cross, q)));
            } else {
                result.put(p, upper(f, g, sample(p, q)));
            }
        }
        pieces = join(result);
    }

    /**
     * Returns the value of the function at x.
     */
    public double valueAt(double x) {
        return value(pieceAt(x), x);
    }

    private void set(double x1, double x2, double a, double b) {
        double[] after = pieceAt(x2);
        pieces.subMap(x1, true, x2, true).clear();
        pieces.put(x1, new double[]{a, b});
        pieces.put(x2, after);
        pieces = join(pieces);
    }

    private double[] pieceAt(double x) {
        return (double[]) pieces.floorEntry(x).getValue();
    }

    private static double[] upper(double[] f, double[] g, double x) {
        return value(f, x) >= value(g, x) ? f : g;
    }

    private static double value(double[] piece, double x) {
        return piece[0] + piece[1] * x;
    }

    /**
     * A point inside (p, q), which may be unbounded on either side.
     */
    private static double sample(double p, double q) {
        if (p == Double.NEGATIVE_INFINITY) {
            return q == Double.POSITIVE_INFINITY ? 0 : q - 1;
        }
        return q == Double.POSITIVE_INFINITY ? p + 1 : (p + q) / 2;
    }

    /**
     * Drops each piece that continues the same line as the piece before it.
     */
    private static TreeMap join(TreeMap map) {
        double[] last = null;
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            double[] piece = (double[]) ((Map.Entry) it.next()).getValue();
            if (last != null && last[0] == piece[0] && last[1] == piece[1]) {
                it.remove();
            } else {
                last = piece;
            }
        }
        return map;
    }
}
