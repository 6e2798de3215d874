/*
 * What the layering knows of one edge: its type, the edge it was split from (or null), whether it
 * was reversed, whether it is routed above its layer (upper), its layout descriptor and the side
 * constraints of its two ends.
 */
package app.layout.sameLayer;

import app.layout.SideConstraint;
import app.reflect.Edge;

public class EdgeData {
    private final byte type;
    private Edge originalEdge;
    private boolean reversed;
    private boolean upper;
    private EdgeLayoutDescriptor layoutDescriptor;
    private SideConstraint sourcePortConstraint;
    private SideConstraint targetPortConstraint;

    public EdgeData(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    public Edge getOriginalEdge() {
        return originalEdge;
    }

    public void setOriginalEdge(Edge originalEdge) {
        this.originalEdge = originalEdge;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isUpper() {
        return upper;
    }

    public void setUpper(boolean upper) {
        this.upper = upper;
    }

    public EdgeLayoutDescriptor getLayoutDescriptor() {
        return layoutDescriptor;
    }

    public void setLayoutDescriptor(EdgeLayoutDescriptor layoutDescriptor) {
        this.layoutDescriptor = layoutDescriptor;
    }

    public SideConstraint getSourcePortConstraint() {
        return sourcePortConstraint;
    }

    public void setSourcePortConstraint(SideConstraint constraint) {
        this.sourcePortConstraint = constraint;
    }

    public SideConstraint getTargetPortConstraint() {
        return targetPortConstraint;
    }

    public void setTargetPortConstraint(SideConstraint constraint) {
        this.targetPortConstraint = constraint;
    }
}
