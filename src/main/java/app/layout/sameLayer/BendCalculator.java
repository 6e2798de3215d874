/*
 * Computes the room taken by what sits at the end bends of an edge, such as a label or a marker:
 * a box set per edge end and centred on the bend. Across a horizontal run the room on either side
 * is half the box height, across a vertical run half its width. Boxes are centred, so the run's
 * direction and the layout orientation (the callers pass 0, top to bottom) do not change them.
 */
package app.layout.sameLayer;

import app.geom.Size2D;
import app.layout.port.LayoutGraph;
import app.reflect.Edge;

import java.util.HashMap;
import java.util.Map;

public class BendCalculator {
    /**
     * End code of the bend at the edge's target.
     */
    public static final byte TARGET_END = 1;
    /**
     * End code of the bend at the edge's source.
     */
    public static final byte SOURCE_END = 2;

    private final Map sourceBoxes = new HashMap();
    private final Map targetBoxes = new HashMap();

    public void setBendBox(Edge edge, byte end, Size2D box) {
        (end == SOURCE_END ? sourceBoxes : targetBoxes).put(edge, box);
    }

    /**
     * Writes the room before (offsets[0]) and after (offsets[1]) the run that the boxes at both
     * ends of the edge take.
     */
    public void computeBendOffsets(LayoutGraph graph, Edge edge, byte orientation, double[] offsets,
                                   boolean horizontal, boolean forward, GraphData data) {
        double room = Math.max(half(box(edge, SOURCE_END), horizontal), half(box(edge, TARGET_END), horizontal));
        offsets[0] = room;
        offsets[1] = room;
    }

    /**
     * Writes the room before and after the run that the box at the given end takes, and returns
     * that box (size 0 when there is none).
     */
    public Size2D computeBendSize(LayoutGraph graph, Edge edge, byte orientation, double[] offsets,
                                  boolean horizontal, boolean forward, byte end, GraphData data) {
        Size2D box = box(edge, end);
        offsets[0] = half(box, horizontal);
        offsets[1] = half(box, horizontal);
        return box;
    }

    private Size2D box(Edge edge, byte end) {
        Size2D box = (Size2D) (end == SOURCE_END ? sourceBoxes : targetBoxes).get(edge);
        return box == null ? new Size2D(0, 0) : box;
    }

    private static double half(Size2D box, boolean horizontal) {
        return (horizontal ? box.height : box.width) * 0.5;
    }
}
