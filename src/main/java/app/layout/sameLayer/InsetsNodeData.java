/*
 * The data of a node that keeps free room above and below it.
 */
package app.layout.sameLayer;

import app.layout.NodeInsets;

public class InsetsNodeData extends NodeData {
    private final NodeInsets insets;

    public InsetsNodeData(byte type, int layer, int position, NodeInsets insets) {
        super(type, layer, position);
        this.insets = insets;
    }

    public NodeInsets getInsets() {
        return insets;
    }
}
