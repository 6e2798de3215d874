/*
 * Keys under which a GraphML read context holds what the readers share.
 */
package app.graphml.edge;

final class ReaderKeys {
    /**
     * The view element (NodeElement) of the graph node being read.
     */
    static final Object CURRENT_ELEMENT = "CURRENT_ELEMENT";

    private ReaderKeys() {
    }
}
