/*
 * A group node element whose behaviour comes from its configuration: its configuration's layout
 * policy (such as NodeBoundsCalculator) fits the frame around the child nodes. It keeps the group
 * state of a NodeGeometry (closed or open, insets, margins) and, as its Decorated facet, the
 * bounds of its content and whether the frame follows them (active). Changes mark it dirty, so
 * that the layout policy handles each once.
 */
package app.graph.layout;

import app.geom.Spacing2D;
import app.reflect.Cursor;
import app.reflect.TreeNode;
import app.table.Decoration;
import app.table.Graph;
import app.table.GraphNode;

import java.awt.geom.Rectangle2D;

public class LabelNode extends GraphNode implements NodeGeometry, Decorated {
    private boolean dirty = true;
    private boolean empty;
    private boolean active = true;
    private Spacing2D insets = new Spacing2D(15, 15, 15, 15);
    private Spacing2D margins = new Spacing2D(0, 0, 0, 0);

    /**
     * The name of the node's configuration, under which its painter is looked up.
     */
    public String getStyleName() {
        return getConfiguration();
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
        changed();
    }

    public Spacing2D getInsets() {
        return insets;
    }

    public void setInsets(Spacing2D insets) {
        this.insets = insets;
        changed();
    }

    public Spacing2D getMargins() {
        return margins;
    }

    public void setMargins(Spacing2D margins) {
        this.margins = margins;
        changed();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Switching on fits the frame to the content again.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            changed();
        }
    }

    /**
     * Returns the union of the child nodes' frames; without children a rectangle of width -1.
     */
    public Rectangle2D getBounds() {
        Rectangle2D bounds = new Rectangle2D.Double(-1, -1, -1, -1);
        TreeNode node = getNode();
        LayoutModel model = node == null ? null : LayoutModel.forGraph(node.getGraph());
        if (model != null) {
            Graph graph = (Graph) node.getGraph();
            for (Cursor c = model.getChildren(node); c.hasNext(); c.next()) {
                graph.getElement(c.current()).expandBounds(bounds);
            }
        }
        return bounds;
    }

    /**
     * Runs the layout policy only while the frame follows the content.
     */
    public void updateLayout() {
        if (active) {
            super.updateLayout();
        }
    }

    protected void onBorderChanged(Decoration decoration) {
        dirty = true;
    }

    private void changed() {
        dirty = true;
        updateLayout();
    }
}
