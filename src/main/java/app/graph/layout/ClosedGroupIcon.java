/*
 * The drawn icon of a closed group: a small framed box with a plus sign, telling that the group
 * can be opened.
 */
package app.graph.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ClosedGroupIcon implements Icon {
    private static final int SIZE = 16;

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, SIZE - 2, SIZE - 2);
        g.setColor(Color.darkGray);
        g.drawRect(x + 1, y + 1, SIZE - 3, SIZE - 3);
        g.fillRect(x + 4, y + 7, SIZE - 8, 2);
        g.fillRect(x + 7, y + 4, 2, SIZE - 8);
    }

    public int getIconWidth() {
        return SIZE;
    }

    public int getIconHeight() {
        return SIZE;
    }
}
