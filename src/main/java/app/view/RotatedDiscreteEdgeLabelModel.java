/*
 * An edge label model that offers a label a set of discrete positions along the edge (the
 * candidate mask, one bit per position: 1 shead, 2 head, 4 thead, 8 stail, 16 tail, 32 ttail,
 * 64 scenter, 128 center, 256 tcenter), at a distance from it, turned by an angle.
 */
package app.view;

public class RotatedDiscreteEdgeLabelModel {
    private int candidateMask = 128;
    private double angle;
    private double distance = 2;
    private boolean autoRotationEnabled = true;
    private boolean autoFlippingEnabled;
    private boolean positionRelativeToSegment;

    public int getCandidateMask() {
        return candidateMask;
    }

    public void setCandidateMask(int candidateMask) {
        this.candidateMask = candidateMask;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isAutoRotationEnabled() {
        return autoRotationEnabled;
    }

    public void setAutoRotationEnabled(boolean autoRotationEnabled) {
        this.autoRotationEnabled = autoRotationEnabled;
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlippingEnabled;
    }

    public void setAutoFlippingEnabled(boolean autoFlippingEnabled) {
        this.autoFlippingEnabled = autoFlippingEnabled;
    }

    public boolean isPositionRelativeToSegment() {
        return positionRelativeToSegment;
    }

    public void setPositionRelativeToSegment(boolean positionRelativeToSegment) {
        this.positionRelativeToSegment = positionRelativeToSegment;
    }
}
