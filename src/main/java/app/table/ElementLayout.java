/*
 * Lays out decoration labels by running the default layout and then snapping each one to its
 * anchor element, and tests points against an element's shape.
 */
package app.table;

import java.awt.font.FontRenderContext;

final class ElementLayout implements LabelLayout {
    @Override
    public void layoutLabel(Element label, FontRenderContext frc) {
        // Labels of other types are left unchanged.
        if (label instanceof Decoration) {
            Decoration decoration = (Decoration) label;
            // Cleared before the default layout is rerun with the label's own position model.
            decoration.laidOut = false;
            DecorationLayout.defaults.layoutLabel(label, frc, decoration.positionModel);
            double newX = decoration.x;
            double newY = decoration.y;
            // Snap the label to its anchor along the axes chosen by the position model.
            switch (decoration.positionModel) {
                // Model 1 takes the anchor's y, model 2 its x, model 3 both; other models or a
                // missing anchor keep the default result. Example: model 3 with an anchor at x 10,
                // y 20 gives newX 10 and newY 20.
                case 1:
                    NodeElement anchor = decoration.anchor();
                    if (anchor == null) {
                        break;
                    } else {
                        newY = anchor.y();
                        break;
                    }
                case 2:
                    NodeElement anchor2 = decoration.anchor();
                    if (anchor2 == null) {
                        break;
                    } else {
                        newX = anchor2.x();
                        break;
                    }
                case 3:
                    NodeElement anchor3 = decoration.anchor();
                    if (anchor3 == null) {
                        break;
                    } else {
                        newY = anchor3.y();
                        newX = anchor3.x();
                        break;
                    }
            }
            decoration.setLocation(newX, newY);
        }
    }


    public boolean containsPoint(Element element, double x, double y) {
        return element.getShape().contains(x, y, true);
    }
}
