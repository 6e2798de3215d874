/*
 * A model that places a node label relative to its owner element: from a box read for the label
 * it makes the model parameter that stands for that place.
 */
package app.layout;

import app.geom.Geometry;
import app.table.NodeElement;

public interface LabelModel {
    Object createModelParameter(Geometry box, NodeElement owner);
}
