/*
 * The drawing of one graph node in the view: its frame (upper-left corner and size), its fill
 * color, its labels (Decorations) and the tree node it stands for. The frame fields are protected
 * so that subclasses which work out their own frame can set them directly. Facets such as Scalable
 * and Decorated are offered by implementing their interface.
 */
package app.table;

import app.geom.Size2D;
import app.graph.layout.Decorated;
import app.reflect.TreeNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class NodeElement {
    protected double x;
    protected double y;
    protected double width = 30;
    protected double height = 30;
    /**
     * Set by the view graph when the element is bound to a node; null until then.
     */
    TreeNode node;
    private Color fillColor = new Color(204, 204, 255);
    private boolean highlighted;
    private final List labels = new ArrayList();

    protected NodeElement() {
    }

    /**
     * Copies the frame, the fill and clones of the labels; the copy stands for no node.
     */
    protected NodeElement(NodeElement source) {
        x = source.x;
        y = source.y;
        width = source.width;
        height = source.height;
        fillColor = source.fillColor;
        for (int i = 0; i < source.labels.size(); i++) {
            addLabel((Decoration) ((Decoration) source.labels.get(i)).clone());
        }
    }

    /**
     * Creates a new element of this element's kind, initialised from the given one.
     */
    public abstract NodeElement duplicate(NodeElement source);

    public TreeNode getNode() {
        return node;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public Size2D getSize() {
        return new Size2D(getWidth(), getHeight());
    }

    public Rectangle2D.Double getBoundsExact() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Changes the size; the labels then follow the new frame.
     */
    public void resizeTo(double width, double height) {
        this.width = width;
        this.height = height;
        refreshLabels();
    }

    /**
     * Fits every label to the current frame.
     */
    void refreshLabels() {
        for (int i = 0; i < labels.size(); i++) {
            ((Decoration) labels.get(i)).refresh();
        }
    }

    /**
     * Sets the frame as given; subclasses leave this one alone, so it never starts other work.
     */
    public void setBoundsValues(double x, double y, double width, double height) {
        setLocation(x, y);
        resizeTo(width, height);
    }

    /**
     * Sets the frame and tells whether it differs from the one before.
     */
    public boolean setFrameValues(double x, double y, double width, double height) {
        boolean changed = x != this.x || y != this.y || width != this.width || height != this.height;
        setBoundsValues(x, y, width, height);
        return changed;
    }

    public void setBoundsRect(Rectangle2D bounds) {
        setBoundsValues(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public void setBounds(double x, double y, double width, double height) {
        setFrameValues(x, y, width, height);
    }

    public void setBounds(Rectangle2D.Double bounds) {
        setBoundsRect(bounds);
    }

    /**
     * Adds this element's frame to the given rectangle, as expandBounds does; the frame itself
     * stays as it is. NodeBoundsCalculator gathers a group's children this way.
     */
    public void setBounds(Rectangle2D bounds) {
        expandBounds(bounds);
    }

    public boolean containsPoint(double px, double py) {
        return getBoundsExact().contains(px, py);
    }

    /**
     * Tells whether the frame overlaps the rectangle; if so and a point is given, the point is set
     * to the center of the overlap.
     */
    public boolean intersectsRect(double rx, double ry, double rw, double rh, Point2D hit) {
        Rectangle2D frame = getBoundsExact();
        if (!frame.intersects(rx, ry, rw, rh)) {
            return false;
        }
        if (hit != null) {
            Rectangle2D overlap = frame.createIntersection(new Rectangle2D.Double(rx, ry, rw, rh));
            hit.setLocation(overlap.getCenterX(), overlap.getCenterY());
        }
        return true;
    }

    /**
     * Tells whether the frame holds the whole rectangle; if so and a point is given, the point is
     * set to the rectangle's center.
     */
    public boolean containsRect(double rx, double ry, double rw, double rh, Point2D hit) {
        if (!getBoundsExact().contains(rx, ry, rw, rh)) {
            return false;
        }
        if (hit != null) {
            hit.setLocation(rx + rw / 2, ry + rh / 2);
        }
        return true;
    }

    /**
     * Grows the rectangle to take in this element's frame. A rectangle of negative width counts
     * as empty and becomes the frame.
     */
    public void expandBounds(Rectangle2D bounds) {
        Rectangle2D frame = new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
        if (bounds.getWidth() < 0) {
            bounds.setFrame(frame);
        } else {
            bounds.add(frame);
        }
    }

    public int getDecorationCount() {
        return labels.size();
    }

    /**
     * Returns the first label; there must be one.
     */
    public Decoration getDecoration() {
        return (Decoration) labels.get(0);
    }

    public void addLabel(Decoration label) {
        labels.add(label);
        label.attach(this);
    }

    public Scalable getScalable() {
        return this instanceof Scalable ? (Scalable) this : null;
    }

    public Decorated getDecorated() {
        return this instanceof Decorated ? (Decorated) this : null;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Called when one of the element's decorations (a label or a border) changes its content or
     * size; subclasses may react.
     */
    protected void onBorderChanged(Decoration decoration) {
    }

    public void paint(Graphics2D g) {
        paintBody(g);
        paintContent(g);
    }

    /**
     * Fills the frame with the fill color, if any, and outlines it.
     */
    protected void paintBody(Graphics2D g) {
        Rectangle2D frame = new Rectangle2D.Double(x, y, width, height);
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fill(frame);
        }
        g.setColor(Color.black);
        g.draw(frame);
    }

    /**
     * Paints the labels.
     */
    public void paintContent(Graphics2D g) {
        for (int i = 0; i < labels.size(); i++) {
            ((Decoration) labels.get(i)).paint(g);
        }
    }

    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(width);
        out.writeDouble(height);
        out.writeObject(fillColor);
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        double x = in.readDouble();
        double y = in.readDouble();
        double width = in.readDouble();
        double height = in.readDouble();
        setBoundsValues(x, y, width, height);
        fillColor = (Color) in.readObject();
    }

    /**
     * The x of the upper-left corner, as getX gives it.
     */
    public double x() {
        return getX();
    }

    public double y() {
        return getY();
    }

    /**
     * The node ports drawn on this element.
     */
    private final List ports = new ArrayList();

    public void addPort(Port port) {
        ports.add(port);
        port.owner = this;
    }

    /**
     * Counts the element's children: its node ports.
     */
    public int childCount() {
        return ports.size();
    }

    public Port child(int index) {
        return (Port) ports.get(index);
    }

    public int labelCount() {
        return labels.size();
    }

    public Decoration label(int index) {
        return (Decoration) labels.get(index);
    }

    /**
     * Flow flags; nothing sets them, so they stay false.
     */
    public static boolean FLAG;
    public static boolean skipCheck;

    /**
     * Creates a label for this element; it is not added until addLabel.
     */
    public Decoration createNodeLabel() {
        return new Decoration();
    }

    public int getLabelCount() {
        return labels.size();
    }
}
