/*
 * Renders a component by calling only drawStroke from PaintableComponent.
 */
package app.table;

import java.awt.Graphics2D;

class StrokePainter extends PaintableComponent {
    void render(Graphics2D g) {
        drawStroke(g);
    }
}
