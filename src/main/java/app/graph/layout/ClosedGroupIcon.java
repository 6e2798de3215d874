/*
 * The drawn icon of a closed group: the open group's framed box with its minus sign turned into a
 * plus sign, telling that the group can be opened.
 */
package app.graph.layout;

import java.awt.Component;
import java.awt.Graphics;

public class ClosedGroupIcon extends OpenGroupIcon {
    public void paintIcon(Component c, Graphics g, int x, int y) {
        super.paintIcon(c, g, x, y);
        g.fillRect(x + 7, y + 4, 2, getIconHeight() - 8);
    }
}
