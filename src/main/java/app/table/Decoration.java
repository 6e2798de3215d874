/*
 * A label of a view element: text and an optional icon, drawn at an offset from the owner's
 * upper-left corner. The type code picks the owner's side the label sits on (102, 117 and 118
 * top; 101, 119 and 120 bottom; 115 left; 116 right; any other code the center), the placement
 * puts it outside the frame (0), on the frame line (1) or inside (2), and the weight places it
 * along the side (0 at the start, 1 at the end). The mode, which the layout policies call the kind,
 * ties the size: 0 follows the content, 1 takes the owner's width, 2 its height, 3 both, and 4
 * leaves size and offset as they were set. Changes of content tell the owner.
 */
package app.table;

import app.geom.OrientedRect;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class Decoration implements Cloneable, Element {
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);
    /**
     * Room between the icon and the text.
     */
    private static final double ICON_GAP = 2;

    private NodeElement owner;
    private String text = "";
    private Icon icon;
    private Font font = new Font("Dialog", Font.PLAIN, 12);
    private Color foreground = Color.black;
    private Color background;
    private boolean visible = true;
    private byte type;
    private byte mode;
    private byte placement = 2;
    /**
     * Side of the text the icon is drawn on: 2 right, any other value left.
     */
    private byte side = 1;
    /**
     * Code of the label's position in its label model; stored for the model.
     */
    private byte position;
    private double weight = 0.5;
    /**
     * Gap between the label and the owner's frame line.
     */
    private double distance = 4;
    private double width;
    private double height;
    private double offsetX;
    private double offsetY;
    /**
     * Set by setSize(double, double): content changes then keep the size until reset.
     */
    private boolean fixed;
    private boolean wrapped;

    public Decoration() {
        measure();
    }

    /**
     * Binds the label to the element it belongs to and places it on that element's frame.
     */
    public void attach(NodeElement owner) {
        this.owner = owner;
        refresh();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        measure();
        changed();
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        measure();
        changed();
    }

    public int getFontSize() {
        return font.getSize();
    }

    /**
     * Sets the font size in points.
     */
    public void setSize(int fontSize) {
        font = font.deriveFont((float) fontSize);
        measure();
        changed();
    }

    /**
     * Gives the label a fixed size, kept through content changes until reset.
     */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
        fixed = true;
        refresh();
    }

    /**
     * Drops a fixed size and measures the content again.
     */
    public void reset() {
        fixed = false;
        measure();
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Room the label takes on its side of the owner: its width and its distance from the frame.
     */
    public double getExtraWidth() {
        return width + distance;
    }

    public double getExtraHeight() {
        return height + distance;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * A wrapped label keeps its width and breaks its text into lines that fit it.
     */
    public boolean isWrapped() {
        return wrapped;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
        refresh();
    }

    /**
     * The side code of getType, under the name the layout policies use.
     */
    public byte getAlignment() {
        return type;
    }

    public byte getMode() {
        return mode;
    }

    /**
     * Sets the size mode; a size no longer tied to the owner goes back to the content's.
     */
    public void setMode(byte mode) {
        this.mode = mode;
        measure();
    }

    /**
     * The size mode of getMode, under the name the layout policies use.
     */
    public byte getKind() {
        return mode;
    }

    public void setKind(byte kind) {
        setMode(kind);
    }

    public void setPlacement(byte placement) {
        this.placement = placement;
        refresh();
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }

    public void setWeight(double weight) {
        this.weight = weight;
        refresh();
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
        refresh();
    }

    public Color getForeground() {
        return foreground;
    }

    public Color getBackground() {
        return background;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffset(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Fits the label to the owner's current frame: sizes tied by the mode are taken from the
     * owner, and outside mode 4 the offset is worked out again. Reads the owner's frame fields, so
     * an owner may call this while it lays itself out.
     */
    public void refresh() {
        if (owner == null) {
            return;
        }
        if (mode == 1 || mode == 3) {
            width = owner.width;
        }
        if (mode == 2 || mode == 3) {
            height = owner.height;
        }
        if (mode != 4) {
            resetOffset();
        }
    }

    /**
     * Works out the offset from the side, placement and weight.
     */
    public void resetOffset() {
        double w = owner == null ? 0 : owner.width;
        double h = owner == null ? 0 : owner.height;
        switch (type) {
            case 102:
            case 117:
            case 118:
                offsetX = weight * (w - width);
                offsetY = nearSide(height);
                break;
            case 101:
            case 119:
            case 120:
                offsetX = weight * (w - width);
                offsetY = farSide(h, height);
                break;
            case 115:
                offsetX = nearSide(width);
                offsetY = weight * (h - height);
                break;
            case 116:
                offsetX = farSide(w, width);
                offsetY = weight * (h - height);
                break;
            default:
                offsetX = (w - width) / 2;
                offsetY = (h - height) / 2;
                break;
        }
    }

    private double nearSide(double size) {
        return placement == 2 ? distance : (placement == 1 ? -size / 2 : -size - distance);
    }

    private double farSide(double extent, double size) {
        return placement == 2 ? extent - size - distance : (placement == 1 ? extent - size / 2 : extent + distance);
    }

    /**
     * Draws background, icon and text at the owner's corner moved by the offset.
     */
    public void paint(Graphics2D g) {
        if (!visible) {
            return;
        }
        double x = (owner == null ? 0 : owner.x) + offsetX;
        double y = (owner == null ? 0 : owner.y) + offsetY;
        if (background != null) {
            g.setColor(background);
            g.fill(new Rectangle2D.Double(x, y, width, height));
        }
        double textX = x;
        double textWidth = width;
        if (icon != null) {
            double iconX = side == 2 ? x + width - icon.getIconWidth() : x;
            icon.paintIcon(null, g, (int) Math.round(iconX), (int) Math.round(y + (height - icon.getIconHeight()) / 2));
            textWidth -= icon.getIconWidth() + ICON_GAP;
            if (side != 2) {
                textX += icon.getIconWidth() + ICON_GAP;
            }
        }
        if (text.length() > 0) {
            g.setColor(foreground);
            g.setFont(font);
            List lines = lines(textWidth);
            float ascent = font.getLineMetrics(text, RENDER_CONTEXT).getAscent();
            double lineHeight = lineHeight();
            for (int i = 0; i < lines.size(); i++) {
                g.drawString((String) lines.get(i), (float) textX, (float) (y + ascent + i * lineHeight));
            }
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the size of the content unless the size is fixed: text beside the icon, or for a
     * wrapped label the current width and as many lines as the text needs in it.
     */
    private void measure() {
        if (fixed) {
            return;
        }
        double iconWidth = icon == null ? 0 : icon.getIconWidth();
        double iconHeight = icon == null ? 0 : icon.getIconHeight();
        double gap = icon != null && text.length() > 0 ? ICON_GAP : 0;
        double textWidth = 0;
        double textHeight = 0;
        if (text.length() > 0) {
            if (wrapped && width > iconWidth + gap) {
                textWidth = width - iconWidth - gap;
                textHeight = lines(textWidth).size() * lineHeight();
            } else {
                textWidth = font.getStringBounds(text, RENDER_CONTEXT).getWidth();
                textHeight = lineHeight();
            }
        }
        width = iconWidth + gap + textWidth;
        height = Math.max(iconHeight, textHeight);
        refresh();
    }

    private double lineHeight() {
        return font.getLineMetrics(text, RENDER_CONTEXT).getHeight();
    }

    /**
     * The text as one line, or when wrapped broken at spaces into lines no wider than maxWidth
     * where the words allow.
     */
    private List lines(double maxWidth) {
        List lines = new ArrayList();
        if (!wrapped) {
            lines.add(text);
            return lines;
        }
        String line = "";
        String[] words = text.split(" ");
        for (int i = 0; i < words.length; i++) {
            String candidate = line.length() == 0 ? words[i] : line + " " + words[i];
            if (line.length() > 0 && font.getStringBounds(candidate, RENDER_CONTEXT).getWidth() > maxWidth) {
                lines.add(line);
                line = words[i];
            } else {
                line = candidate;
            }
        }
        lines.add(line);
        return lines;
    }

    private void changed() {
        if (owner != null) {
            owner.onBorderChanged(this);
        }
    }

    /**
     * The label model that places the label (such as a table column's) and the label's parameter
     * in it; both null until set.
     */
    private Object labelModel;
    private Object modelParameter;

    public Object getLabelModel() {
        return labelModel;
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    public void setLabelModel(Object labelModel, Object modelParameter) {
        this.labelModel = labelModel;
        this.modelParameter = modelParameter;
    }

    /*
     * Label layout (see ElementLayout and DecorationLayout): x and y hold the upper-left corner a
     * layout put the label at, laidOut tells whether the default layout has placed it since last
     * cleared, and the position model says along which axes the label snaps to its anchor (1 y,
     * 2 x, 3 both, 0 none).
     */
    boolean laidOut;
    int positionModel;
    double x;
    double y;

    /**
     * The element the label is placed against: its owner, or null before it is attached.
     */
    public NodeElement anchor() {
        return owner;
    }

    /**
     * Puts the label's upper-left corner at (x, y), keeping the offset from the owner in step.
     */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        offsetX = x - (owner == null ? 0 : owner.x);
        offsetY = y - (owner == null ? 0 : owner.y);
    }

    /**
     * The label's box where paint draws it, axis-parallel.
     */
    public OrientedRect getShape() {
        double left = (owner == null ? 0 : owner.x) + offsetX;
        double top = (owner == null ? 0 : owner.y) + offsetY;
        return new OrientedRect(left, top + height, width, height, 0, -1);
    }

    /**
     * Code of the built-in label model that places the label (the GraphML names are in
     * ModelConstants); 0 until set. Code 4 is the free model: setting it makes FREE_MODEL the
     * label's model, whose parameter is the place of the label's box relative to the owner's
     * center.
     */
    private byte model;
    /**
     * Name of the label configuration the label uses; null until set.
     */
    private String configuration;
    private static final ConfigurationRegistry configurationRegistry = new ConfigurationRegistry();
    private static final app.layout.LabelModel FREE_MODEL = new app.layout.LabelModel() {
        public Object createModelParameter(app.geom.Geometry box, NodeElement owner) {
            return new app.geom.CoordinatePair(box.getX(), box.getY());
        }
    };

    /**
     * Returns the element the label is attached to, or null for a standalone label.
     */
    public NodeElement getElement() {
        return owner;
    }

    public byte getModel() {
        return model;
    }

    public void setModel(byte model) {
        this.model = model;
        if (model == 4) {
            setLabelModel(FREE_MODEL, null);
        }
    }

    public void setModelParameter(Object modelParameter) {
        this.modelParameter = modelParameter;
    }

    /**
     * The shared registry of label configurations.
     */
    public static ConfigurationRegistry getConfigurationRegistry() {
        return configurationRegistry;
    }

    public String getConfiguration() {
        return configuration;
    }

    /**
     * Makes the label use the named configuration of the registry.
     */
    public void useConfiguration(String configuration) {
        this.configuration = configuration;
    }
}
