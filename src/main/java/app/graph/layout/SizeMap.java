/*
 * Node map that reports each element's scalable size, worked out on every lookup from the graph
 * given at construction. Elements without a scalable all share one 0 by 0 Size2D.
 */
package app.graph.layout;

import app.table.NodeElement;
import app.table.Graph;
import app.table.Scalable;
import app.geom.Size2D;
import app.reflect.TreeNode;
import app.util.MapAdapter;

/**
 * Node map representing the size of the elements.
 */
public class SizeMap extends MapAdapter {
    /**
     * Initializes model with the specified graph.
     */
    public SizeMap(Graph graph) {
        defaultSize = new Size2D(0.0D, 0.0D);
        this.graph = graph;
    }

    /**
     * Returns size of specified element.
     */
    public Object get(Object obj) {
        // Keys must be TreeNodes of this graph; the element is fetched again on each call, so no
        // size is cached.
        NodeElement element = graph.getElement((TreeNode) obj);
        Scalable scalable = element.getScalable();
        return scalable != null ? scalable.getSize() : defaultSize;
    }

    /**
     * Default size when no scalable facets are available.
     */
    private Size2D defaultSize;
    /**
     * Reference to underlying graph.
     */
    private final Graph graph;
}
