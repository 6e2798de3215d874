/*
 * Lays out the labels of the view and tests points against them.
 */
package app.table;

import java.awt.font.FontRenderContext;

interface LabelLayout {
    /**
     * Places the label; frc is the render context its text is measured in.
     */
    void layoutLabel(Element label, FontRenderContext frc);

    boolean containsPoint(Element element, double x, double y);
}
