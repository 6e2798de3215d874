/*
 * Describes where a label may stand relative to its owner: a model parameter names one place, and
 * the model turns parameters into boxes and back.
 */
package app.layout.port;

import app.geom.OrientedRect;
import app.geom.Size2D;
import app.reflect.ItemList;

public interface LabelModel {
    Object createDefaultLocation();

    OrientedRect getLabelPlacement(Size2D size, LabelOwner owner, Object parameter);

    ItemList createCandidates(LabelLayoutData label, LabelOwner owner);

    Object createModelParameter(OrientedRect bounds, LabelOwner owner);
}
