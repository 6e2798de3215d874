/*
 * Renders a component by calling only drawFill from PaintableComponent.
 */
package app.table;

import java.awt.Graphics2D;

class FillPainter extends PaintableComponent {
    void render(Graphics2D g) {
        drawFill(g);
    }
}
