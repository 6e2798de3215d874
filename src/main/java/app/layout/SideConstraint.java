/*
 * Holds one end of an edge to a side of its node: 0 any side, 1 north (top), 2 south (bottom),
 * 4 east and 8 west. Left and right are seen along the layout's flow from top to bottom, so the
 * left side is east (4) and the right side west (8). A fixed constraint also keeps the port's
 * exact place on that side.
 */
package app.layout;

public class SideConstraint {
    private final byte side;
    private final boolean fixed;

    private SideConstraint(byte side, boolean fixed) {
        this.side = side;
        this.fixed = fixed;
    }

    public static SideConstraint create(byte side, boolean fixed) {
        return new SideConstraint(side, fixed);
    }

    public byte getSide() {
        return side;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isAnySide() {
        return side == 0;
    }

    /**
     * Tells whether the end is held to the left of the flow, the east side.
     */
    public boolean allowsLeftSide() {
        return side == 4;
    }

    /**
     * Tells whether the end is held to the right of the flow, the west side.
     */
    public boolean allowsRightSide() {
        return side == 8;
    }
}
