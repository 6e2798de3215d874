/*
 * A port of an edge end in routing: the side of its node it lies on and whether it may move.
 * The two keys name data that routing stages register per edge.
 */
package app.layout.port;

public class Port {
    public static final Object NODE_GROUPS = "Port.NODE_GROUPS";
    public static final Object TARGET_MAPPING = "Port.TARGET_MAPPING";

    private final int side;
    private final boolean flexible;

    public Port(int side, boolean flexible) {
        this.side = side;
        this.flexible = flexible;
    }

    public int getSide() {
        return side;
    }

    public boolean isFlexible() {
        return flexible;
    }
}
