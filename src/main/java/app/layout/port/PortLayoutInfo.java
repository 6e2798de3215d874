/*
 * What PortOrientationHandler keeps for a registered port: its original style and the direction it
 * was laid out for.
 */
package app.layout.port;

class PortLayoutInfo {
    private final PortStyle style;
    private final Direction direction;

    PortLayoutInfo(PortStyle style, Direction direction, Object unused) {
        this.style = style;
        this.direction = direction;
    }

    static PortStyle styleOf(PortLayoutInfo info) {
        return info.style;
    }

    static Direction directionOf(PortLayoutInfo info) {
        return info.direction;
    }
}
