/*
 * The shape model that draws group label nodes with a state icon. getStyle gives each element
 * the decoration that shows it: GroupNode's closed icon for a closed NodeGeometry, its open icon
 * otherwise. Layout policies keep room for that decoration.
 */
package app.graph.layout;

import app.table.Decoration;
import app.table.NodeElement;
import app.table.NodeShapeModel;

import java.util.Map;
import java.util.WeakHashMap;

public class GroupNodePainter implements NodeShapeModel {
    private final Map styles = new WeakHashMap();

    /**
     * Returns the element's icon decoration, made on the first request and kept.
     */
    public Decoration getStyle(NodeElement element) {
        Decoration style = (Decoration) styles.get(element);
        if (style == null) {
            style = new Decoration();
            style.setType((byte) 118);
            styles.put(element, style);
        }
        boolean closed = element instanceof NodeGeometry && ((NodeGeometry) element).isEmpty();
        style.setIcon(closed ? GroupNode.defaultClosedIcon : GroupNode.defaultOpenIcon);
        return style;
    }
}
