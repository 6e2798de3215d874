/*
 * Accepts an edge only when neither its source nor its target is in the given node set. An edge
 * with either end in the set yields false.
 */
package app.table;

import app.reflect.Edge;
import app.util.ValueProviderAdapter;
import java.util.HashSet;

class NewNodeFilter extends ValueProviderAdapter {
    private final HashSet newNodes;
    private final EdgeLayouter layouter;

    @Override
    public boolean getBool(Object edge) {
        return !this.newNodes.contains(((Edge) edge).getSource()) && !this.newNodes.contains(((Edge) edge).getTarget());
    }

    NewNodeFilter(EdgeLayouter edgeLayouter, HashSet newNodes) {
        this.layouter = edgeLayouter;
        // The set is kept by reference, so later changes to it affect the results.
        this.newNodes = newNodes;
    }
}
