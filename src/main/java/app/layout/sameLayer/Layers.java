/*
 * The layers of a layered drawing, from top to bottom; a layer's index is what NodeData.getLayer
 * returns for its nodes.
 */
package app.layout.sameLayer;

import java.util.ArrayList;
import java.util.List;

public class Layers {
    private final List layers = new ArrayList();

    public void add(Layer layer) {
        layers.add(layer);
    }

    public Layer getLayer(int index) {
        return (Layer) layers.get(index);
    }

    public int size() {
        return layers.size();
    }
}
