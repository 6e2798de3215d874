/*
 * One position of a RotatedDiscreteEdgeLabelModel, by its position code.
 */
package app.view;

public class RotatedDiscreteEdgeLabelModelParameter {
    private final int position;

    public RotatedDiscreteEdgeLabelModelParameter(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
