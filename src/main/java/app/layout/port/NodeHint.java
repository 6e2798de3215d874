/*
 * A layout hint for one node; a fixed hint asks the layout to keep the node where it is.
 */
package app.layout.port;

public class NodeHint {
    private final boolean fixed;

    public NodeHint(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isFixed() {
        return fixed;
    }
}
