/*
 * A bend of a routed edge: the routing node it lies on, its location, the direction the route
 * leaves it in (null for none), its routing cost, whether the router must keep it, and the point
 * before it on its path. Points are equal only to themselves.
 */
package app.edge.routing;

import app.layout.port.Direction;

public class BendPoint {
    private final Node node;
    private final Direction orientation;
    private Point location;
    double cost;
    boolean fixed;
    BendPoint predecessor;

    public BendPoint(Node node, Point location, Direction orientation) {
        this.node = node;
        this.location = location;
        this.orientation = orientation;
    }

    /**
     * Copies every property of the point, its predecessor included.
     */
    public BendPoint(BendPoint other) {
        this(other.node, other.location, other.orientation);
        this.cost = other.cost;
        this.fixed = other.fixed;
        this.predecessor = other.predecessor;
    }

    public Node getNode() {
        return node;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public Direction getOrientation() {
        return orientation;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setPredecessor(BendPoint predecessor) {
        this.predecessor = predecessor;
    }
}
