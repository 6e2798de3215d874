/*
 * A shape to paint with a fill and an outline (stroke and line paint); subclasses choose in render
 * which parts they draw. A part whose paint is null is left out.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

abstract class PaintableComponent {
    Shape shape;
    Paint fill;
    Paint line;
    Stroke stroke = new BasicStroke(1);

    abstract void render(Graphics2D g);

    void drawFill(Graphics2D g) {
        if (fill != null) {
            g.setPaint(fill);
            g.fill(shape);
        }
    }

    void drawStroke(Graphics2D g) {
        if (line != null) {
            g.setPaint(line);
            g.setStroke(stroke);
            g.draw(shape);
        }
    }
}
