/*
 * Settings of an EdgeRouter: the penalty for a bend outside the current edge's group, and the
 * selection of edges it routes. Unless another selection is set, every edge counts as selected.
 */
package app.edge.routing;

import app.util.BoolPredicate;

public class Config {
    private final double groupPenalty;
    BoolPredicate selection = new AlwaysSelectedPredicate(this);

    public Config(double groupPenalty) {
        this.groupPenalty = groupPenalty;
    }

    public double getGroupPenalty() {
        return groupPenalty;
    }
}
