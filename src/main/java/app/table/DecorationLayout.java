/*
 * The default label layout: puts a node label on its owner's frame by the label's side, placement
 * and weight (see Decoration), records the corner it got and marks the label laid out. Labels
 * measure their text themselves, and the default layout places every position model alike; both
 * arguments are there for layouts that differ in them. Labels of other kinds, such as edge labels
 * that follow their edge, need no layout here.
 */
package app.table;

import java.awt.font.FontRenderContext;

class DecorationLayout {
    static final DecorationLayout defaults = new DecorationLayout();

    void layoutLabel(Element label, FontRenderContext frc, int positionModel) {
        if (label instanceof Decoration) {
            Decoration decoration = (Decoration) label;
            decoration.resetOffset();
            NodeElement owner = decoration.anchor();
            decoration.x = (owner == null ? 0 : owner.getX()) + decoration.getOffsetX();
            decoration.y = (owner == null ? 0 : owner.getY()) + decoration.getOffsetY();
            decoration.laidOut = true;
        }
    }
}
