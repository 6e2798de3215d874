/*
 * Label model that stores a label as a position relative to its owner plus an up vector.
 * getLabelPlacement and createModelParameter undo each other: the first shifts the position by the
 * label height along the up vector and adds the owner offset, and the second subtracts both again.
 * createCandidates offers only the label's current box.
 */
package app.layout.port;

import app.geom.OrientedRect;
import app.geom.Size2D;
import app.reflect.ItemList;
import app.table.SeedValue;

/**
 * Default implementation of the {@link LabelModel} interface that describes
 * a label position by a {@link LabelPosition} relative to its owner.
 */
public class DefaultLabelFactory implements LabelModel {

    private static final long SEED = SeedValue.create(-8209994685842988887L, 7074621970538408296L, null).derive(100562143014474L);

    public Object createDefaultLocation() {
        return new LabelPosition(-20.0, -20.0);
    }

    public OrientedRect getLabelPlacement(final Size2D size, final LabelOwner owner, final Object parameter) {
        final LabelPosition position = (LabelPosition) parameter;
        final double height = size.getHeight();
        // Example: position (10, 20), up vector (0, -1), height 8 and an owner at (100, 50) give
        // an anchor of (10 + 100, 20 + 8 + 50) = (110, 78).
        final double anchorX = position.x - height * position.upX
                + owner.getX();
        final double anchorY = position.y - height * position.upY
                + owner.getY();

        return new OrientedRect(anchorX, anchorY, size.getWidth(),
                height, position.upX, position.upY);
    }

    public ItemList createCandidates(final LabelLayoutData labelLayoutData, final LabelOwner owner) {
        final ItemList result = new ItemList();
        // Only one candidate is offered, built from the label's current oriented box and model
        // parameter.
        result.add(new LabelCandidate(labelLayoutData.getOrientedBox(), labelLayoutData.getModelParameter(),
                labelLayoutData, false));
        return result;
    }

    public Object createModelParameter(final OrientedRect bounds, final LabelOwner owner) {
        long key = SEED ^ 0x23311c19cbefL;
        // Checked before any field is read, so invalid bounds never produce a position.
        if (LabelBounds.isInvalid(bounds)) {
            throw new IllegalArgumentException("Invalid label bounds: " + bounds);
        }

        final double upX = bounds.getUpX();
        final double upY = bounds.getUpY();

        final double height = bounds.getHeight();

        // Reverses getLabelPlacement: anchor (110, 78), height 8, up vector (0, -1) and an owner
        // at (100, 50) give (110 - 100, 78 - 8 - 50) = (10, 20) again.
        final double labelX = bounds.getAnchorX() + height * upX - owner.getX();
        final double labelY = bounds.getAnchorY() + height * upY - owner.getY();
        return new LabelPosition(labelX, labelY, upX, upY);
    }
}
