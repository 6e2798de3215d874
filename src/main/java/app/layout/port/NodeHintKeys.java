/*
 * Data provider keys for node hints: per node, a NodeHint.
 */
package app.layout.port;

public final class NodeHintKeys {
    /** Hints whose fixed nodes keep their upper-left corner. */
    public static final Object LOCATION_KEY = "NodeHintKeys.LOCATION_KEY";
    /** Hints whose fixed nodes keep their center. */
    public static final Object CENTER_KEY = "NodeHintKeys.CENTER_KEY";

    private NodeHintKeys() {
    }
}
