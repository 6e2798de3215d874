/*
 * Predicate whose getBool returns true for every object, so everything counts as selected.
 */
package app.edge.routing;

import app.util.BoolPredicate;

class AlwaysSelectedPredicate extends BoolPredicate {
    private final Config owner;

    AlwaysSelectedPredicate(Config owner) {
        this.owner = owner;
    }

    public boolean getBool(Object obj) {
        return true;
    }
}
