/*
 * The orientation of a partition layout (0 to 3, quarter turns) and its mirror flags, one bit per
 * orientation as PortOrientationHandler.hasFlag reads them.
 */
package app.layout.port;

public class OrientationInfo {
    private final byte orientation;
    private final int mirrorFlags;

    public OrientationInfo(byte orientation, int mirrorFlags) {
        this.orientation = orientation;
        this.mirrorFlags = mirrorFlags;
    }

    public byte getOrientation() {
        return orientation;
    }

    public boolean isMirrored(byte orientation) {
        return PortOrientationHandler.hasFlag(orientation, mirrorFlags);
    }
}
