/*
 * A directed edge of a Graph from its source node to its target node.
 */
package app.reflect;

public class Edge {
    private final Node source;
    private final Node target;

    protected Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    /**
     * Returns the end that is not the given one; for a self-loop that is the node itself.
     */
    public Node opposite(TreeNode node) {
        return node == source ? target : source;
    }
}
