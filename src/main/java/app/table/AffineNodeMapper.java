/*
 * Applies a 2x2 linear map to node coordinates, with m0 and m1 as the matrix columns; the results
 * land in x and y.
 */
package app.table;

import app.geom.CoordinatePair;

final class AffineNodeMapper
  implements Transformable
{
  private final PlacedNode node;
  private final double m00;
  private final double m10;
  private final double m01;
  private final double m11;
  double x;
  double y;
  
  AffineNodeMapper(PlacedNode node, CoordinatePair m0, CoordinatePair m1)
  {
    this.node = node;
    m00 = m0.getX();
    m10 = m0.getY();
    this.x = m00;
    this.y = m10;
    
    m01 = m1.getX();
    m11 = m1.getY();
  }
  
  public NodeView getNode()
  {
    return node;
  }
  
  void transform(double node_x, double node_y)
  {
    // For example, m0=(2,0) and m1=(0,3) with input (1,1) give x=2, y=3.
    x = (node_x * m00 + node_y * m01);
    y = (node_x * m10 + node_y * m11);
  }
}
