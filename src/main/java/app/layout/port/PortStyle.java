/*
 * How a port is placed: its anchor mode, the side of the node it takes and what that side is
 * relative to, its angle and what the angle is relative to, how the angle follows a mirrored
 * layout, and whether its offset is local or absolute. Each setting is a small code:
 * - anchor mode: 1 fixed, 2 on the border, 4 free
 * - side: 8 any, 16 left, 32 right
 * - side reference: 1 absolute, 2 relative to the flow, 4 relative to the reverse flow
 * - angle reference: 1 relative, 2 absolute
 * - angle mode: bits 1 adjusted, 2 mirrored, 4 flipped
 * - mirror mode: 1 mirror-aware, 2 not
 * - offset mode: 1 local, 2 absolute
 * The packed byte form (fromBits, getModeBits | getSide) holds the anchor mode in bits 0-2, the
 * side in bits 3-5 and the side reference in bits 6-7; the other settings take their defaults
 * (relative angle 0, no angle mode, not mirror-aware, absolute offset).
 */
package app.layout.port;

public class PortStyle {
    private static final int SIDE_BITS = 8 | 16 | 32;
    private static final int REFERENCE_SHIFT = 6;

    private byte anchorMode;
    private byte side;
    private byte sideReference = 1;
    private double angle;
    private byte angleReference = 1;
    private byte angleMode;
    private byte mirrorMode = 2;
    private byte offsetMode = 2;

    public PortStyle() {
    }

    public PortStyle(PortStyle other) {
        anchorMode = other.anchorMode;
        side = other.side;
        sideReference = other.sideReference;
        angle = other.angle;
        angleReference = other.angleReference;
        angleMode = other.angleMode;
        mirrorMode = other.mirrorMode;
        offsetMode = other.offsetMode;
    }

    public static PortStyle fromBits(byte bits) {
        PortStyle style = new PortStyle();
        style.anchorMode = (byte) (bits & 7);
        style.side = (byte) (bits & SIDE_BITS);
        style.sideReference = (byte) (1 << ((bits & 0xff) >> REFERENCE_SHIFT));
        return style;
    }

    /**
     * Returns the anchor mode and side reference packed as fromBits reads them.
     */
    public byte getModeBits() {
        int reference = sideReference == 4 ? 2 : sideReference == 2 ? 1 : 0;
        return (byte) (anchorMode | reference << REFERENCE_SHIFT);
    }

    public byte getSide() {
        return side;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public void setAnchorMode(byte anchorMode) {
        this.anchorMode = anchorMode;
    }

    public void setSideReference(byte sideReference) {
        this.sideReference = sideReference;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setAngleReference(byte angleReference) {
        this.angleReference = angleReference;
    }

    public void setAngleMode(byte angleMode) {
        this.angleMode = angleMode;
    }

    public void setMirrorMode(byte mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setOffsetMode(byte offsetMode) {
        this.offsetMode = offsetMode;
    }

    public boolean isAnchorFixed() {
        return anchorMode == 1;
    }

    public boolean isAnchorFree() {
        return anchorMode == 4;
    }

    public boolean isSideAny() {
        return side == 8;
    }

    public boolean isSideLeft() {
        return side == 16;
    }

    public boolean isSideAbsolute() {
        return sideReference == 1;
    }

    public boolean isSideRelativeToFlow() {
        return sideReference == 2;
    }

    public boolean isSideRelativeToReverseFlow() {
        return sideReference == 4;
    }

    public boolean isAngleAbsolute() {
        return angleReference == 2;
    }

    public boolean isAngleAdjusted() {
        return (angleMode & 1) != 0;
    }

    public boolean isAngleMirrored() {
        return (angleMode & 2) != 0;
    }

    public boolean isAngleFlipped() {
        return (angleMode & 4) != 0;
    }

    public boolean isMirrorAware() {
        return mirrorMode == 1;
    }

    public boolean isOffsetLocal() {
        return offsetMode == 1;
    }

    public boolean isOffsetAbsolute() {
        return offsetMode == 2;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PortStyle)) {
            return false;
        }
        PortStyle other = (PortStyle) o;
        return anchorMode == other.anchorMode && side == other.side && sideReference == other.sideReference
                && angle == other.angle && angleReference == other.angleReference && angleMode == other.angleMode
                && mirrorMode == other.mirrorMode && offsetMode == other.offsetMode;
    }

    public int hashCode() {
        return ((((anchorMode * 31 + side) * 31 + sideReference) * 31 + Double.hashCode(angle + 0.0)) * 31
                + angleReference * 7 + angleMode) * 31 + mirrorMode * 5 + offsetMode;
    }
}
