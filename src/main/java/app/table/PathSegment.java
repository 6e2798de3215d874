/*
 * One segment of a path kept as a linked chain: its PathIterator type (SEG_MOVETO, SEG_LINETO,
 * SEG_QUADTO, SEG_CUBICTO or SEG_CLOSE), its points as x, y pairs, and the next segment or null.
 */
package app.table;

import java.awt.geom.AffineTransform;

class PathSegment {
    private final int type;
    private final double[] coords;
    PathSegment next;

    PathSegment(int type, double... coords) {
        this.type = type;
        this.coords = coords;
    }

    /**
     * Writes the segment's points into out, through the transform when there is one, and returns
     * the segment type.
     */
    int copySegment(double[] out, AffineTransform transform) {
        if (transform == null) {
            System.arraycopy(coords, 0, out, 0, coords.length);
        } else {
            transform.transform(coords, 0, out, 0, coords.length / 2);
        }
        return type;
    }

    int copySegment(float[] out, AffineTransform transform) {
        if (transform == null) {
            for (int i = 0; i < coords.length; i++) {
                out[i] = (float) coords[i];
            }
        } else {
            transform.transform(coords, 0, out, 0, coords.length / 2);
        }
        return type;
    }
}
