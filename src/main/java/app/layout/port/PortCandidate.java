/*
 * A possible place for an edge's port, with the cost of using it; a fixed candidate names an
 * exact position.
 */
package app.layout.port;

public class PortCandidate {
    private final boolean fixed;
    private final double cost;

    public PortCandidate(boolean fixed, double cost) {
        this.fixed = fixed;
        this.cost = cost;
    }

    public boolean isFixed() {
        return fixed;
    }

    public double getCost() {
        return cost;
    }
}
