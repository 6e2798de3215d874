/*
 * Adds no attributes or children of its own, so reading and writing rely on the inherited
 * EdgeSerializer behaviour under the SplineEdge element name.
 */
package app.graphml.edge;

import app.table.SplineEdge;

/**
 * {@link EdgeSerializer} for {@link SplineEdge} instances.
 */
public class SplineEdgeSerializer extends EdgeSerializer {
  public String getElementName() {
    return "SplineEdge";
  }

  public String getNamespace() {
    return "http://www.yworks.com/xml/graphml";
  }

  public Class getModelClass() {
    return SplineEdge.class;
  }

}
