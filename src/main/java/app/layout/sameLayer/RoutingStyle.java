/*
 * How an edge is routed, by the kind of its part: between layers, within one layer, and at side
 * nodes. 0 is orthogonal; any other value lets the route take sloped (45 degree) pieces.
 */
package app.layout.sameLayer;

public class RoutingStyle {
    private final byte interLayerStyle;
    private final byte sameLayerStyle;
    private final byte sideNodeStyle;

    public RoutingStyle(byte interLayerStyle, byte sameLayerStyle, byte sideNodeStyle) {
        this.interLayerStyle = interLayerStyle;
        this.sameLayerStyle = sameLayerStyle;
        this.sideNodeStyle = sideNodeStyle;
    }

    public byte getInterLayerStyle() {
        return interLayerStyle;
    }

    public byte getSameLayerStyle() {
        return sameLayerStyle;
    }

    public byte getSideNodeStyle() {
        return sideNodeStyle;
    }
}
