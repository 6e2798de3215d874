/*
 * Where an edge label prefers to stand. Each setting is a set of bit flags:
 * - placement: 1 at the source, 2 at the target, 4 at the center (0 anywhere)
 * - side: 8 on the edge, 16 left, 32 right (0 anywhere)
 * - side reference: 1 relative to the edge flow, 2 absolute left in north, 4 absolute right in north
 * - angle reference: 1 absolute, 2 relative to the edge flow
 * - angle rotation on the right side: 1 co-rotating, 2 counter-rotating
 * - angle offset on the right side: 1 none, 2 half a turn
 * together with the angle, the distance to the edge, and whether the descriptor is frozen.
 */
package app.layout;

public class PreferredPlacementDescriptor {
    private byte placement = 4;
    private byte side = 8;
    private byte sideReference = 1;
    private double angle;
    private byte angleReference = 2;
    private byte angleRotationOnRightSide = 1;
    private byte angleOffsetOnRightSide = 1;
    private double distance = -1;
    private boolean frozen;

    public byte getPlacement() {
        return placement;
    }

    public void setPlacement(byte placement) {
        this.placement = placement;
    }

    public byte getSide() {
        return side;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public byte getSideReference() {
        return sideReference;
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

    public byte getAngleReference() {
        return angleReference;
    }

    public void setAngleReference(byte angleReference) {
        this.angleReference = angleReference;
    }

    public byte getAngleRotationOnRightSide() {
        return angleRotationOnRightSide;
    }

    public void setAngleRotationOnRightSide(byte angleRotationOnRightSide) {
        this.angleRotationOnRightSide = angleRotationOnRightSide;
    }

    public byte getAngleOffsetOnRightSide() {
        return angleOffsetOnRightSide;
    }

    public void setAngleOffsetOnRightSide(byte angleOffsetOnRightSide) {
        this.angleOffsetOnRightSide = angleOffsetOnRightSide;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Freezes the descriptor; the setters still change it, but callers may treat it as shared.
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
