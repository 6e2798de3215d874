/*
 * Converts port styles, directions and points between the oriented, possibly mirrored partition
 * layout and the original one. The orientation and mirror state come from an OrientationInfo read
 * through the PARTITION_ORIENTATION_DPKEY provider of the graph. Two per-instance maps carry state
 * between calls. styleBackup maps each converted style back to its original, so
 * storeOriginalStyles must run before restoreStyles. layoutInfos keeps each registered port's
 * original style and transformed direction until restoreLayout consumes it, so registerPort must
 * come first for the same port.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.geom.OrientedRect;
import app.geom.Vector2D;
import app.reflect.Config;
import app.reflect.DataProvider;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.table.SeedValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper that converts port styles, directions and locations between the
 * original layout and the oriented, possibly mirrored partition layout.
 */
public class PortOrientationHandler {
    private static final String PARTITION_ORIENTATION_DPKEY = "PARTITION_ORIENTATION_DPKEY";

    /**
     * Keyed by port. An entry exists from registerPort until restoreLayout for that port and
     * blocks re-registration in between.
     */
    private final Map layoutInfos = new HashMap();
    /**
     * Keyed by the converted style object, so lookups depend on PortStyle's equals and hashCode.
     * Equal converted styles share one entry, and the last put wins.
     */
    private final Map styleBackup = new HashMap();
    private static final long SEED = SeedValue.create(-6567050972250088273L, -5094950401683913944L, null).derive(33390312039000L);

    private static byte getOrientation(final Config graph) {
        long key = SEED ^ 0x752b91d7aa98L;
        final DataProvider orientation = graph.getDataProvider(PARTITION_ORIENTATION_DPKEY);
        if (orientation != null) {
            // OrientationInfo is fetched with the graph itself as the key. Without the provider
            // the orientation is 0, which every switch in this class treats as untransformed.
            return ((OrientationInfo)orientation.get(graph)).getOrientation();
        }
        else {
            return (byte)0;
        }
    }

    static boolean isFlipped(final Config graph) {
        long key = SEED ^ 0x4dc63d3c14d6L;
        final DataProvider orientation = graph.getDataProvider(PARTITION_ORIENTATION_DPKEY);
        if (orientation != null) {
            final OrientationInfo info = (OrientationInfo)orientation.get(graph);
            // Mirroring is a flag per orientation, so the answer depends on the current
            // orientation. Without the provider nothing is mirrored.
            return info.isMirrored(info.getOrientation());
        }
        else {
            return false;
        }
    }

    /**
     * Replaces the style of every port by a converted copy and remembers
     * the original style for {@link #restoreStyles(Config)}.
     */
    public void storeOriginalStyles(final Config graph) {
        boolean flag = LayoutGraph.flag;
        final DataProvider portDataDP = graph.getDataProvider(PortKeys.PORTS_KEY);
        // Without a ports provider nothing is converted and styleBackup stays empty.
        if (portDataDP != null) {
            final NodeCursor it = graph.nodes();

            nodes:
            do {
                if (!it.ok()) {
                    return;
                }
                final Node node = it.node();
                final NodePort[] ports = (NodePort[])portDataDP.get(node);
                if (ports != null) {
                    int i = 0;

                    do {
                        if (i >= ports.length) {
                            break;
                        }
                        final NodePort port = ports[i];
                        final PortStyle data = port.getStyle();
                        // Each port gets a new converted object, and that object is the key
                        // restoreStyles looks up later. If the port's style is replaced in
                        // between, the lookup returns null.
                        final PortStyle converted = this.convertStyle(data);
                        this.styleBackup.put(converted, data);
                        port.setStyle(converted);
                        ++i;
                        if (flag) {
                            continue nodes;
                        }
                    } while (!flag);
                }

                it.next();
            } while (!flag);
        }

    }

    /**
     * Puts back the port styles that were replaced by {@link #storeOriginalStyles(Config)}.
     */
    public void restoreStyles(final Config graph) {
        final boolean flag = LayoutGraph.flag;
        final DataProvider portDataDP = graph.getDataProvider(PortKeys.PORTS_KEY);
        if (portDataDP != null) {
            final NodeCursor it = graph.nodes();

            nodes:
            do {
                if (!it.ok()) {
                    return;
                }
                final Node node = it.node();
                final NodePort[] ports = (NodePort[])portDataDP.get(node);
                if (ports != null) {
                    int i = 0;

                    do {
                        if (i >= ports.length) {
                            break;
                        }
                        final NodePort port = ports[i];
                        final PortStyle data = port.getStyle();
                        // Looks up the original style by the port's current style object. A style
                        // that was never stored maps to null, and that null is passed to setStyle.
                        port.setStyle((PortStyle)this.styleBackup.get(data));
                        ++i;
                        if (flag) {
                            continue nodes;
                        }
                    } while (!flag);
                }

                it.next();
            } while (!flag);
        }

    }

    /**
     * Remembers the style of the specified port together with the transformed
     * direction and gives the port a style computed for that direction.
     * Ports that are already registered are left unchanged.
     */
    public void registerPort(final Config graph, final NodePort port, final Direction direction) {
        // A second registration before restoreLayout is ignored, so the first direction wins.
        if (!this.layoutInfos.containsKey(port)) {
            final PortStyle data = port.getStyle();
            // The transformed direction is what gets stored, while applyOrientation below receives
            // the untransformed one.
            final Direction transformed = transformDirection(graph, direction);
            final PortLayoutInfo li = new PortLayoutInfo(data, transformed, null);
            this.layoutInfos.put(port, li);
            // The style is converted first, and computeStyle then sets side, angle and modes for
            // the transformed direction. applyOrientation reads this new style to set the up
            // vector.
            port.setStyle(this.computeStyle(graph, this.convertStyle(data), transformed));
            applyOrientation(port, direction);
        }

    }

    /**
     * Returns a converted copy of the specified style.
     * @param data The current style.
     * @return The converted copy.
     */
    private PortStyle convertStyle(final PortStyle data) {
        boolean flag = LayoutGraph.flag;
        // Builds on a copy, so fields not touched below keep their original values.
        final PortStyle converted = new PortStyle(data);
        anchor: {
            // With LayoutGraph.flag unset the first matching test wins: a free anchor becomes
            // anchor mode 4, a fixed one 1, and anything else 2.
            if (data.isAnchorFree()) {
                converted.setAnchorMode((byte)4);
                if (!flag) {
                    break anchor;
                }
            }

            if (data.isAnchorFixed()) {
                converted.setAnchorMode((byte)1);
                if (flag) {
                    converted.setAnchorMode((byte)2);
                }
            } else {
                converted.setAnchorMode((byte)2);
            }
        }

        side: {
            // The side follows the same pattern: any becomes 8, left becomes 16, and everything
            // else becomes 32.
            if (data.isSideAny()) {
                converted.setSide((byte)8);
                if (!flag) {
                    break side;
                }
            }

            if (data.isSideLeft()) {
                converted.setSide((byte)16);
                if (flag) {
                    converted.setSide((byte)32);
                }
            } else {
                converted.setSide((byte)32);
            }
        }

        reference: {
            // Side reference: absolute becomes 1, relative to flow becomes 2, and anything else
            // becomes 4.
            if (data.isSideAbsolute()) {
                converted.setSideReference((byte)1);
                if (!flag) {
                    break reference;
                }
            }

            if (data.isSideRelativeToFlow()) {
                converted.setSideReference((byte)2);
                if (flag) {
                    converted.setSideReference((byte)4);
                }
            } else {
                converted.setSideReference((byte)4);
            }
        }

        // The remaining settings are two-way. An absolute angle gives angle reference 2, otherwise
        // 1. Mirror-aware gives mirror mode 1, otherwise 2. A local offset gives offset mode 1,
        // otherwise 2.
        if (data.isAngleAbsolute()) {
            converted.setAngleReference((byte)2);
            if (flag) {
                converted.setAngleReference((byte)1);
            }
        } else {
            converted.setAngleReference((byte)1);
        }

        if (data.isMirrorAware()) {
            converted.setMirrorMode((byte)1);
            if (flag) {
                converted.setMirrorMode((byte)2);
            }
        } else {
            converted.setMirrorMode((byte)2);
        }

        if (data.isOffsetLocal()) {
            converted.setOffsetMode((byte)1);
            if (!flag) {
                return converted;
            }
        }

        converted.setOffsetMode((byte)2);
        return converted;
    }

    /**
     * Transforms the location of the specified port back into the original
     * layout and, if the port was registered with
     * {@link #registerPort(Config,NodePort,Direction)}, restores its original style.
     * @param graph
     *            the graph that holds the orientation information.
     * @param port
     *            a port of the current node.
     */
    public void restoreLayout(final Config graph, final NodePort port) {
        // retrieve the transformed port location
        final CoordinatePair currentLocation = transformPoint(graph, port.getBounds().getCenter());

        // reconstruct the port style information and inverse rotation
        final PortLayoutInfo li = (PortLayoutInfo)this.layoutInfos.get(port);
        if (li != null) {
            // The converted original style is set only so that applyOrientation derives the up
            // vector for the stored, transformed direction. The original style is then put back
            // and the entry dropped, so the port can be registered again.
            port.setStyle(convertStyle(PortLayoutInfo.styleOf(li)));
            applyOrientation(port, PortLayoutInfo.directionOf(li));
            port.setStyle(PortLayoutInfo.styleOf(li));
            this.layoutInfos.remove(port);
        }
        // Writes the center that was transformed before the style changes above.
        port.getBounds().setCenter(currentLocation);
    }

    private PortStyle computeStyle(final Config graph, final PortStyle data, final Direction layoutDirection) {
        // Builds the layout-side style: side adjusted for flow and mirroring, side reference 1,
        // angle reference 2, and mirror and offset modes 1.
        final PortStyle copy = new PortStyle(data);
        copy.setSide(this.computeSide(graph, data, layoutDirection));
        copy.setSideReference((byte)1);
        double angle = this.computeAngle(graph, data, layoutDirection);
        // An adjusted angle is mirrored as π minus the angle and flipped by adding π, both decided
        // by the copy's flags. For example, π/2 that is mirrored and flipped becomes π/2 + π =
        // 3π/2.
        if (data.isAngleAdjusted()) {
            if (copy.isAngleMirrored()) {
                angle = 3.141592653589793D - angle;
            }

            if (copy.isAngleFlipped()) {
                angle += 3.141592653589793D;
            }
        }

        copy.setAngle(angle);
        copy.setAngleReference((byte)2);
        copy.setMirrorMode((byte)1);
        copy.setOffsetMode((byte)1);
        return copy;
    }

    private byte computeSide(final Config graph, final PortStyle data, final Direction layoutDirection) {
        byte side = data.getSide();
        // Flow-relative sides swap for SOUTH and WEST, and reverse-flow ones for SOUTH and EAST. A
        // mirrored layout swaps once more, so the two swaps cancel. Example: side 16 relative to
        // flow, with WEST and mirroring, goes from 16 to 32 and back to 16.
        if (data.isSideRelativeToFlow() && (layoutDirection == Direction.SOUTH || layoutDirection == Direction.WEST) || data.isSideRelativeToReverseFlow() && (layoutDirection == Direction.SOUTH || layoutDirection == Direction.EAST)) {
            side = this.flipSide(side);
        }

        if (isFlipped(graph)) {
            side = this.flipSide(side);
        }

        return side;
    }

    private double computeAngle(final Config graph, final PortStyle data, final Direction layoutDirection) {
        boolean flag = LayoutGraph.flag;
        double angle = data.getAngle();
        rotation: {
            // With LayoutGraph.flag unset the first match adds the rotation: nothing for absolute
            // angles or EAST, π/2 for NORTH, π for WEST and 3π/2 for SOUTH.
            if (data.isAngleAbsolute()) {
                angle += 0.0D;
                if (!flag) {
                    break rotation;
                }
            }

            if (layoutDirection == Direction.EAST) {
                angle += 0.0D;
                if (!flag) {
                    break rotation;
                }
            }

            if (layoutDirection == Direction.NORTH) {
                angle += 1.5707963267948966D;
                if (!flag) {
                    break rotation;
                }
            }

            if (layoutDirection == Direction.WEST) {
                angle += 3.141592653589793D;
                if (!flag) {
                    break rotation;
                }
            }

            if (layoutDirection == Direction.SOUTH) {
                angle += 4.71238898038469D;
            }
        }

        if (isFlipped(graph)) {
            // Mirroring reflects the angle to π minus itself. For example, angle 0 under WEST
            // becomes π, and then 0 when mirrored.
            angle = 3.141592653589793D - angle;
        }

        return angle;
    }

    /**
     * Transforms the specified point according to the orientation and
     * mirroring stored for the graph.
     * @param graph
     *            the graph that holds the orientation information.
     * @param point
     *            A point of the oriented layout.
     */
    private CoordinatePair transformPoint(final Config graph, final CoordinatePair point) {
        final byte orientation = getOrientation(graph);

        if (isFlipped(graph)) {
            // Mirrored orientations: 0 negates x, 1 swaps the axes, 2 negates y, and 3 swaps and
            // negates both. For example, (3, 4) under mirrored orientation 3 becomes (-4, -3).
            switch (orientation) {
                case 0:
                    return new CoordinatePair(-point.getX(), point.getY());
                case 1:
                    return new CoordinatePair(point.getY(), point.getX());
                case 2:
                    return new CoordinatePair(point.getX(), -point.getY());
                case 3:
                    return new CoordinatePair(-point.getY(), -point.getX());
                default:
                    if (LayoutGraph.flag) {
                        break;
                    }
                    return point;
            }
        }

        // Plain orientations rotate in quarter turns. 1 maps (x, y) to (y, -x), so (3, 4) becomes
        // (4, -3); 2 negates both coordinates; 3 gives (-y, x). Unknown values return the point
        // unchanged.
        switch (orientation) {
            case 0:
                return point;
            case 1:
                return new CoordinatePair(point.getY(), -point.getX());
            case 2:
                return new CoordinatePair(-point.getX(), -point.getY());
            case 3:
                return new CoordinatePair(-point.getY(), point.getX());
            default:
                break;
        }

        return point;
    }

    private static Direction transformDirection(final Config graph, final Direction direction) {
        // Mirroring reverses only EAST and WEST, and does so before rotating. Orientation 1 turns
        // counterclockwise, 2 reverses and 3 turns clockwise; any other value gives null. Example:
        // mirrored orientation 1 maps EAST to WEST and then to SOUTH.
        final Direction adjustedDirection = (isFlipped(graph) && direction.isHorizontal() ? direction.opposite() : direction);
        switch (getOrientation(graph)) {
            case 0:
                return adjustedDirection;
            case 1:
                return adjustedDirection.counterclockwise();
            case 2:
                return adjustedDirection.opposite();
            case 3:
                return adjustedDirection.clockwise();
            default:
                return null;
        }
    }

    /**
     * Returns the direction that results from the specified direction for the
     * given orientation and mirror flags, or <code>null</code> for an unknown orientation.
     * @param direction the direction to transform.
     * @param orientation the layout orientation.
     * @param flipped the mirror flags.
     */
    public static Direction rotateDirection(final Direction direction, final byte orientation, final int flipped) {
        // Same mapping as transformDirection, but the orientation and mirror bits are passed in.
        // For example, EAST with orientation 3 and flags 0x2 becomes WEST, then NORTH after the
        // clockwise turn.
        final Direction adjustedDirection = (hasFlag(orientation, flipped) && direction.isHorizontal() ? direction.opposite() : direction);
        switch (orientation) {
            case 0:
                return adjustedDirection;
            case 1:
                return adjustedDirection.counterclockwise();
            case 2:
                return adjustedDirection.opposite();
            case 3:
                return adjustedDirection.clockwise();
            default:
                return null;
        }
    }

    /**
     * Tests whether the mirror flags have the bit set that belongs to the specified orientation.
     * @param orientation
     *            the layout orientation.
     * @param flipped
     *            the mirror flags.
     * @return true, iff the specified bitfield has the relevant bit
     *         set.
     */
    public static boolean hasFlag(final byte orientation, final int flipped) {
        // Each orientation tests its own bit: 0 uses 0x1, 1 uses 0x8, 2 uses 0x4 and 3 uses 0x2.
        // For example, flags 0x6 mark orientations 2 and 3 as mirrored.
        switch (orientation) {
            case 0:
                return (0x1 & flipped) != 0;
            case 1:
                return (0x8 & flipped) != 0;
            case 2:
                return (0x4 & flipped) != 0;
            case 3:
                return (0x2 & flipped) != 0;
            default:
                return false;
        }
    }

    private byte flipSide(final byte current) {
        // Swaps 16 and 32. Every other value, including 8, comes back as 8.
        switch (current) {
            case 16:
                return 32;
            case 32:
                return 16;
            default:
                return 8;
        }
    }

    public static void applyOrientation(final NodePort port, final Direction layoutDirection) {
        // Reads the style already set on the port, so callers must set the style first. The bounds
        // are handed back through setBounds after the up vector changes.
        final Vector2D offset = computeOffset(port.getStyle(), layoutDirection);
        final OrientedRect bounds = port.getBounds();
        bounds.setUpVector(offset.getX(), offset.getY());
        port.setBounds(bounds);
    }

    public static Vector2D computeOffset(final PortStyle data, final Direction layoutDirection) {
        final boolean flag = LayoutGraph.flag;
        double angle = 0.0D;
        rotation: {
            // Base rotation with LayoutGraph.flag unset: 0 for absolute offsets or EAST, π/2 for
            // SOUTH, π for WEST and 3π/2 for NORTH. These quarter turns run opposite to
            // computeAngle's. A null direction stays at 0.
            if (data.isOffsetAbsolute()) {
                angle = 0.0D;
                if (!flag) {
                    break rotation;
                }
            }

            if (Direction.EAST.equals(layoutDirection)) {
                angle = 0.0D;
                if (!flag) {
                    break rotation;
                }
            }

            if (Direction.SOUTH.equals(layoutDirection)) {
                angle = 1.5707963267948966D;
                if (!flag) {
                    break rotation;
                }
            }

            if (Direction.WEST.equals(layoutDirection)) {
                angle = 3.141592653589793D;
                if (!flag) {
                    break rotation;
                }
            }

            if (Direction.NORTH.equals(layoutDirection)) {
                angle = 4.71238898038469D;
            }
        }

        double styleAngle = data.getAngle();
        // Adjusted angles are negated when mirrored and reduced by π when flipped. For example,
        // SOUTH (π/2) with a mirrored angle of π/4 gives π/2 - π/4 = π/4.
        if (data.isAngleAdjusted()) {
            if (data.isAngleMirrored()) {
                styleAngle = -styleAngle;
            }

            if (data.isAngleFlipped()) {
                styleAngle -= 3.141592653589793D;
            }
        }

        return fromAngle(angle + styleAngle);
    }

    public static Vector2D fromAngle(final double angle) {
        // Angle 0 gives (0, -1), π/2 gives (1, 0) and π gives (0, 1). The vector always has length
        // 1.
        return new Vector2D(Math.sin(angle), -Math.cos(angle));
    }
}
