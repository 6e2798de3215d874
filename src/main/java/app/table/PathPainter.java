/*
 * Single-method callback that draws an edge path into a Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public abstract interface PathPainter
{
  public abstract void paint(EdgeReference ref, EdgeBounds bounds, GeneralPath path, Graphics2D gc);
}
