/*
 * The data of a node that carries a self-loop: where the node stood when the loop was routed, so
 * the loop's bends can follow the node when it moves.
 */
package app.layout.sameLayer;

public class SelfLoopNodeData extends NodeData {
    public double originalX;
    public double originalY;

    public SelfLoopNodeData(byte type, int layer, int position, double originalX, double originalY) {
        super(type, layer, position);
        this.originalX = originalX;
        this.originalY = originalY;
    }
}
