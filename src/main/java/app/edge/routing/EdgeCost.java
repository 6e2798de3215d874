/*
 * Routing costs of one edge: the distance its route keeps free at the source and at the target.
 */
package app.edge.routing;

public class EdgeCost {
    private final double sourceMargin;
    private final double targetMargin;

    public EdgeCost(double sourceMargin, double targetMargin) {
        this.sourceMargin = sourceMargin;
        this.targetMargin = targetMargin;
    }

    public double getSourceMargin() {
        return sourceMargin;
    }

    public double getTargetMargin() {
        return targetMargin;
    }
}
