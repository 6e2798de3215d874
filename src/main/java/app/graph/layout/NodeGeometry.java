/*
 * Lets a node report and change its empty flag and its inset and margin spacing.
 */
package app.graph.layout;

import app.geom.Spacing2D;

public interface NodeGeometry
{

  public abstract boolean isEmpty();

  public abstract void setEmpty(boolean empty);

  public abstract void setInsets(Spacing2D insets);

  public abstract Spacing2D getInsets();

  public abstract void setMargins(Spacing2D margins);

  public abstract Spacing2D getMargins();
}
