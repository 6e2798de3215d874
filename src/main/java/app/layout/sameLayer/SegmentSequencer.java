/*
 * Places parallel segments, one per edge, so that segments whose runs overlap do not touch. First
 * the segments are put into a sequence from the before side to the after side: of two overlapping
 * segments the one goes first that makes fewer of their end connections cross the other segment
 * (a connection toward the after side crosses a later segment whose run holds its end, one toward
 * the before side an earlier one); ties, and cycles, go by the order of addition. Then the segments
 * that have a limitAfter are packed forward from it, each as early as its limit and the segments
 * before it allow; the others are packed backward from their limitBefore in the same way. Two
 * segments lie at least half of each thickness, the extents facing each other and the largest of
 * the minimal distance and their margins apart. Positions are snapped onto the grid away from the
 * packing limit. A segment reached by no limit gets the default position. Without compaction each
 * segment is kept apart from all others, with compaction only from those whose runs overlap.
 */
package app.layout.sameLayer;

import app.reflect.Edge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentSequencer {
    private static final double SQRT_2 = Math.sqrt(2.0d);

    private final GridSnapper snapper;
    private final List segments = new ArrayList();
    private final Map segmentsByEdge = new HashMap();
    private double minDistance;
    private boolean compaction;
    private double defaultPosition;

    public SegmentSequencer(GridSnapper snapper) {
        this.snapper = snapper;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setCompaction(boolean compaction) {
        this.compaction = compaction;
    }

    public void setDefaultPosition(double defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    /**
     * Adds the segment of the edge with its margins to the segments before and after it (it keeps
     * the larger of the two to every neighbour) and its extents.
     * @see #addSpanningSegment
     */
    public SegmentInfo addSegment(Edge edge, double thickness, double marginBefore, double marginAfter,
                                  double extentBefore, double extentAfter,
                                  double start, boolean startBefore, double end, boolean endBefore,
                                  boolean sloped, double slopedLength) {
        SegmentInfo segment = addSpanningSegment(edge, thickness, extentBefore, extentAfter,
                start, startBefore, end, endBefore, sloped, slopedLength);
        segment.margin = Math.max(marginBefore, marginAfter);
        return segment;
    }

    /**
     * Adds the segment of the edge that runs from start to end with the given extents; its margin
     * is the minimal distance. A flag tells whether that end connects toward the before side. A
     * sloped segment starts and ends one 45 degree leg of the sloped length inside its ends, at
     * most half its run.
     */
    public SegmentInfo addSpanningSegment(Edge edge, double thickness, double extentBefore, double extentAfter,
                                          double start, boolean startBefore, double end, boolean endBefore,
                                          boolean sloped, double slopedLength) {
        SegmentInfo segment = start <= end ?
                new SegmentInfo(thickness, start, startBefore, end, endBefore) :
                new SegmentInfo(thickness, end, endBefore, start, startBefore);
        if (sloped) {
            double leg = Math.min(slopedLength / SQRT_2, (segment.end - segment.start) * 0.5);
            segment.start += leg;
            segment.end -= leg;
        }
        segment.extentBefore = extentBefore;
        segment.extentAfter = extentAfter;
        segment.margin = minDistance;
        segment.position = defaultPosition;
        segments.add(segment);
        segmentsByEdge.put(edge, segment);
        return segment;
    }

    public SegmentInfo getSegment(Edge edge) {
        return (SegmentInfo) segmentsByEdge.get(edge);
    }

    /**
     * Returns the position of the edge's segment, or the default position if it has none.
     */
    public double getPosition(Edge edge) {
        SegmentInfo segment = getSegment(edge);
        return segment == null ? defaultPosition : segment.position;
    }

    /**
     * Assigns the positions of all segments.
     */
    public void arrange() {
        List order = sequence();
        int n = order.size();
        double[] positions = new double[n];

        for (int i = 0; i < n; i++) {
            SegmentInfo segment = (SegmentInfo) order.get(i);
            double low = segment.limitAfter > -Double.MAX_VALUE ? segment.limitAfter : Double.NEGATIVE_INFINITY;
            for (int j = 0; j < i; j++) {
                SegmentInfo other = (SegmentInfo) order.get(j);
                if (separates(other, segment)) {
                    low = Math.max(low, positions[j] + distance(other, segment));
                }
            }
            positions[i] = low == Double.NEGATIVE_INFINITY ? low : snapper.snapUp(low);
        }

        for (int i = n - 1; i >= 0; i--) {
            if (positions[i] != Double.NEGATIVE_INFINITY) {
                continue;
            }
            SegmentInfo segment = (SegmentInfo) order.get(i);
            double high = segment.limitBefore < Double.MAX_VALUE ? segment.limitBefore : Double.POSITIVE_INFINITY;
            for (int j = i + 1; j < n; j++) {
                SegmentInfo other = (SegmentInfo) order.get(j);
                if (separates(segment, other)) {
                    high = Math.min(high, positions[j] - distance(segment, other));
                }
            }
            positions[i] = high == Double.POSITIVE_INFINITY ? high : snapper.snapDown(high);
        }

        for (int i = 0; i < n; i++) {
            boolean placed = !Double.isInfinite(positions[i]);
            ((SegmentInfo) order.get(i)).position = placed ? positions[i] : defaultPosition;
        }
    }

    /**
     * Orders the segments from the before side to the after side.
     */
    private List sequence() {
        int n = segments.size();
        boolean[][] first = new boolean[n][n];
        int[] predecessors = new int[n];
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                SegmentInfo a = (SegmentInfo) segments.get(i);
                SegmentInfo b = (SegmentInfo) segments.get(j);
                if (!overlaps(a, b)) {
                    continue;
                }
                int aFirst = crossings(a, b);
                int bFirst = crossings(b, a);
                if (aFirst < bFirst) {
                    first[i][j] = true;
                    predecessors[j]++;
                } else if (bFirst < aFirst) {
                    first[j][i] = true;
                    predecessors[i]++;
                }
            }
        }

        List order = new ArrayList(n);
        boolean[] taken = new boolean[n];
        for (int k = 0; k < n; k++) {
            int next = -1;
            for (int i = 0; i < n && next < 0; i++) {
                if (!taken[i] && predecessors[i] == 0) {
                    next = i;
                }
            }
            // a cycle: the earliest added segment left goes next
            for (int i = 0; i < n && next < 0; i++) {
                if (!taken[i]) {
                    next = i;
                }
            }
            taken[next] = true;
            order.add(segments.get(next));
            for (int j = 0; j < n; j++) {
                if (first[next][j]) {
                    predecessors[j]--;
                }
            }
        }
        return order;
    }

    /**
     * Counts the end connections that cross the other segment when a lies before b.
     */
    private static int crossings(SegmentInfo a, SegmentInfo b) {
        int count = 0;
        if (!a.startBefore && holds(b, a.startBase)) {
            count++;
        }
        if (!a.endBefore && holds(b, a.endBase)) {
            count++;
        }
        if (b.startBefore && holds(a, b.startBase)) {
            count++;
        }
        if (b.endBefore && holds(a, b.endBase)) {
            count++;
        }
        return count;
    }

    private static boolean holds(SegmentInfo segment, double x) {
        return segment.startBase <= x && x <= segment.endBase;
    }

    private static boolean overlaps(SegmentInfo a, SegmentInfo b) {
        return a.startBase <= b.endBase && b.startBase <= a.endBase;
    }

    private boolean separates(SegmentInfo a, SegmentInfo b) {
        return !compaction || overlaps(a, b);
    }

    /**
     * The least distance from segment a to the later segment b.
     */
    private double distance(SegmentInfo a, SegmentInfo b) {
        return (a.thickness + b.thickness) * 0.5 + a.extentAfter + b.extentBefore
                + Math.max(minDistance, Math.max(a.margin, b.margin));
    }
}
