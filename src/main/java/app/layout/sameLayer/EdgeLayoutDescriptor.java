/*
 * The layout settings of one edge: the distance it keeps to other edges, the least lengths of its
 * first, last and sloped segments and of the whole edge, and its routing style.
 */
package app.layout.sameLayer;

public class EdgeLayoutDescriptor {
    private double minDistance = 10;
    private double minFirstSegmentLength = 10;
    private double minLastSegmentLength = 15;
    private double minLength = 20;
    private double minSlopedSegmentLength = 0;
    private RoutingStyle routingStyle = new RoutingStyle((byte) 0, (byte) 0, (byte) 0);

    public double getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public double getMinFirstSegmentLength() {
        return minFirstSegmentLength;
    }

    public void setMinFirstSegmentLength(double length) {
        this.minFirstSegmentLength = length;
    }

    public double getMinLastSegmentLength() {
        return minLastSegmentLength;
    }

    public void setMinLastSegmentLength(double length) {
        this.minLastSegmentLength = length;
    }

    public double getMinLength() {
        return minLength;
    }

    public void setMinLength(double minLength) {
        this.minLength = minLength;
    }

    public double getMinSlopedSegmentLength() {
        return minSlopedSegmentLength;
    }

    public void setMinSlopedSegmentLength(double length) {
        this.minSlopedSegmentLength = length;
    }

    public RoutingStyle getRoutingStyle() {
        return routingStyle;
    }

    public void setRoutingStyle(RoutingStyle routingStyle) {
        this.routingStyle = routingStyle;
    }
}
