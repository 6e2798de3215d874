/*
 * One segment placed by a SegmentSequencer: a run along one axis from start to end (start <= end)
 * whose position on the other axis the sequencer decides. startBase and endBase are where its two
 * ends connect; for a sloped segment start and end lie inside them by the length of a 45 degree
 * leg. At each end the connection goes toward the before side (smaller positions) or the after
 * side. The segment takes extentBefore and extentAfter of room on either side of its position,
 * keeps at least margin of free space to its neighbours, and must lie at or after limitAfter and
 * at or before limitBefore (plus or minus Double.MAX_VALUE for no limit).
 */
package app.layout.sameLayer;

public class SegmentInfo {
    final double thickness;
    final boolean startBefore;
    final boolean endBefore;

    public double start;
    public double end;
    public double startBase;
    public double endBase;
    public double extentBefore;
    public double extentAfter;
    public double limitBefore = Double.MAX_VALUE;
    public double limitAfter = -Double.MAX_VALUE;
    public double margin;
    public double position;

    SegmentInfo(double thickness, double start, boolean startBefore, double end, boolean endBefore) {
        this.thickness = thickness;
        this.start = start;
        this.startBase = start;
        this.startBefore = startBefore;
        this.end = end;
        this.endBase = end;
        this.endBefore = endBefore;
    }

    /**
     * Returns 0 when both ends connect toward the before side, 1 when both connect toward the after
     * side, 2 when the start connects before and the end after, and 3 for the reverse.
     */
    public byte getDirection() {
        if (startBefore) {
            return (byte) (endBefore ? 0 : 2);
        }
        return (byte) (endBefore ? 3 : 1);
    }
}
