/*
 * A drop indicator that can also paint its content onto a Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

interface Paintable extends DropIndicator
{
    void paintContent(Graphics2D g);
}
