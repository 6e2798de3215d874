/*
 * The node type that a Graph creates; one thing with TreeNode, under the name that cursors hand out.
 */
package app.reflect;

public class Node extends TreeNode {
    protected Node(Graph graph) {
        super(graph);
    }
}
