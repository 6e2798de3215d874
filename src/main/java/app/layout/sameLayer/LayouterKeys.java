/*
 * Keys under which a layout graph carries data providers for the layouter.
 */
package app.layout.sameLayer;

public final class LayouterKeys {
    private LayouterKeys() {
    }

    /**
     * The graph's provider under this key gives, for the graph itself, a Size2D of graph-wide
     * measures; SameLayerEdgeSupport adds half its height to the spacing of edges at label nodes.
     */
    public static final Object GRAPH_INFO_KEY = "LayouterKeys.GRAPH_INFO_KEY";
}
