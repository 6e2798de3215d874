/*
 * Walks over a fixed sequence of nodes. hasNext() and isValid() tell whether a node is current,
 * current() and getNode() read it, next() moves on; size() counts the whole sequence.
 */
package app.reflect;

import java.util.List;

public class Cursor {
    private final Object[] nodes;
    private int index;

    public Cursor(List nodes) {
        this.nodes = nodes.toArray();
    }

    public boolean hasNext() {
        return index < nodes.length;
    }

    public boolean isValid() {
        return index < nodes.length;
    }

    public TreeNode current() {
        return (TreeNode) nodes[index];
    }

    public TreeNode getNode() {
        return (TreeNode) nodes[index];
    }

    public void next() {
        index++;
    }

    public int size() {
        return nodes.length;
    }
}
