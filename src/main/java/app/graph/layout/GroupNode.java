/*
 * Models a graph node that stands for a group of other nodes: it works out its own frame from the
 * bounds of its members, grown by padding and then by margins, and can be switched between an
 * empty (closed) and an open state with a matching icon. Changes to geometry settings either
 * relayout at once through updateLayout or only set layoutDirty; the overridden geometry getters,
 * hit tests and paint methods then run updateLayout before reading the frame. Painting darkens the
 * fill by nesting depth, can draw a scaled miniature of the group's inner graph, and draws the
 * border icon according to a rendering hint. writeState and readState store the group settings
 * behind a format version byte, and readState still accepts every earlier version.
 */
package app.graph.layout;

import app.table.BaseNode;
import app.table.Decoration;
import app.table.NodeElement;
import app.table.Graph;
import app.table.IconPainter;
import app.table.RenderHints;
import app.table.Scalable;
import app.reflect.Cursor;
import app.reflect.TreeNode;
import app.geom.Size2D;
import app.geom.Spacing2D;
import app.reflect.StateException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Every override below that reads or tests the frame first checks layoutDirty, so callers always
 * see bounds recomputed from the current members, padding and margins.
 */
public class GroupNode extends BaseNode implements GroupElement, NodeGeometry, Scalable {
    /**
     * Shared by all instances; writeState compares the node's icons against these by identity and
     * writes only a flag when they match, instead of the icon object.
     */
    public static final Icon defaultClosedIcon;
    public static final Icon defaultOpenIcon;
    /**
     * Set by markLayoutDirty, setAutoSize, border changes and the frame setters; only updateLayout
     * clears it, and only when its layout condition holds, so while that condition fails every
     * geometry getter calls updateLayout again.
     */
    private boolean layoutDirty;
    private Icon closedIcon;
    private Icon openIcon;
    /**
     * Reported by isEmpty; while true, getPaddedBounds and getMarginBounds stop deriving the frame
     * from the members and use the node's own position and size.
     */
    private boolean collapsed;
    /**
     * Holds the size the node takes on when setEmpty(true) runs; setEmpty(false) saves the current
     * size here first, and setEmpty(true) only ever grows it.
     */
    private double expandedWidth;
    private double expandedHeight;
    private boolean expanded;
    /**
     * When true, updateLayout runs even for an empty group or one without members, and the frame
     * is grown to at least getContentDimension.
     */
    private boolean autoSize;
    /**
     * Padding is the gap between the union of the member bounds and the padded bounds; it defaults
     * to 15 on each side.
     */
    private double paddingTop;
    private double paddingBottom;
    private double paddingLeft;
    private double paddingRight;
    /**
     * Margins widen the padded bounds to the margin bounds that updateLayout applies as the frame;
     * setExpanded derives them from the current frame.
     */
    private double marginTop;
    private double marginBottom;
    private double marginLeft;
    private double marginRight;
    /**
     * Created on first use by getBorder, so it may be null until then; it shows the open or closed
     * icon.
     */
    private Decoration border;
    private boolean highlighted;
    private boolean tinted;
    /**
     * Caches the class found by classForName so the lookup in the static initializer runs at most
     * once.
     */
    static Class anchorClass;

    {
        // These defaults apply before any constructor body, so copyFrom and readState can
        // overwrite them.
        this.collapsed = false;
        this.expandedWidth = 100.0d;
        this.expandedHeight = 80.0d;
        this.expanded = true;
        this.paddingTop = 15.0d;
        this.paddingBottom = 15.0d;
        this.paddingLeft = 15.0d;
        this.paddingRight = 15.0d;
        this.marginTop = 0.0d;
        this.marginBottom = 0.0d;
        this.marginLeft = 0.0d;
        this.marginRight = 0.0d;
        this.highlighted = false;
        this.tinted = true;
    }

    // The icon images are resolved relative to the package's interface class;
    // drawn icons are used when the images cannot be loaded.
    static {
        // An exception anywhere in the try block leaves the remaining icon variables null, and
        // each null is then replaced separately by its drawn icon class.
        Class cls;
        Icon closedIcon = null;
        Icon openIcon = null;
        try {
            if (anchorClass == null) {
                cls = classForName("app.graph.layout.GroupElement");
                anchorClass = cls;
            } else {
                cls = anchorClass;
            }
            closedIcon = new ImageIcon(cls.getResource("resource/default_closed_group_icon.gif"));
            openIcon = new ImageIcon(cls.getResource("resource/default_open_group_icon.gif"));
        } catch (Exception e) {
        }
        if (closedIcon == null) {
            closedIcon = new ClosedGroupIcon();
        }
        if (openIcon == null) {
            openIcon = new OpenGroupIcon();
        }
        defaultClosedIcon = closedIcon;
        defaultOpenIcon = openIcon;
    }

    /**
     * Only this constructor calls initDefaults, which sets up the first decoration as well as the
     * default icons.
     */
    public GroupNode() {
        initDefaults();
    }

    /**
     * When the source element carries NodeGeometry, its group settings are copied; otherwise only
     * the default icons are set and all other fields keep the initializer values.
     */
    public GroupNode(NodeElement element) {
        super(element);
        if (element instanceof NodeGeometry) {
            copyFrom((NodeGeometry) element);
        } else {
            this.closedIcon = defaultClosedIcon;
            this.openIcon = defaultOpenIcon;
        }
    }

    /**
     * A GroupNode source gives up every group field; any other NodeGeometry gives only emptiness,
     * padding and margins through the interface, and icons and size are left as they are.
     */
    private void copyFrom(NodeGeometry nodeGeometry) {
        if (nodeGeometry instanceof GroupNode) {
            GroupNode groupNode = (GroupNode) nodeGeometry;
            this.expanded = groupNode.expanded;
            this.expandedWidth = groupNode.expandedWidth;
            this.expandedHeight = groupNode.expandedHeight;
            this.closedIcon = groupNode.closedIcon;
            this.openIcon = groupNode.openIcon;
            this.collapsed = groupNode.collapsed;
            this.border = groupNode.border;
            this.paddingTop = groupNode.paddingTop;
            this.paddingBottom = groupNode.paddingBottom;
            this.paddingLeft = groupNode.paddingLeft;
            this.paddingRight = groupNode.paddingRight;
            this.marginTop = groupNode.marginTop;
            this.marginBottom = groupNode.marginBottom;
            this.marginLeft = groupNode.marginLeft;
            this.marginRight = groupNode.marginRight;
            this.highlighted = groupNode.highlighted;
            this.tinted = groupNode.tinted;
            this.autoSize = groupNode.autoSize;
        } else {
            this.collapsed = nodeGeometry.isEmpty();
            Spacing2D insets = nodeGeometry.getInsets();
            this.paddingTop = insets.top;
            this.paddingBottom = insets.bottom;
            this.paddingLeft = insets.left;
            this.paddingRight = insets.right;
            Spacing2D margins = nodeGeometry.getMargins();
            this.marginTop = margins.top;
            this.marginBottom = margins.bottom;
            this.marginLeft = margins.left;
            this.marginRight = margins.right;
        }
        // A border copied from another group is cloned and attached to this node, so this node
        // holds its own Decoration instance bound to itself.
        if (this.border != null) {
            this.border = (Decoration) this.border.clone();
            this.border.attach(this);
        }
    }

    /**
     * Decoration settings use the byte and number codes of Decoration as they stand.
     */
    private void initDefaults() {
        Decoration decorationForInit = getDecoration();
        decorationForInit.setType((byte) 102);
        decorationForInit.setSize(16);
        decorationForInit.setForeground(Color.darkGray);
        decorationForInit.setBackground(Color.white);
        decorationForInit.setPlacement((byte) 2);
        decorationForInit.setSide((byte) 1);
        decorationForInit.setWeight(0.0d);
        this.closedIcon = defaultClosedIcon;
        this.openIcon = defaultOpenIcon;
    }

    @Override
    public NodeElement duplicate(NodeElement element) {
        // When the element is not a NodeGeometry, the constructor copies nothing, so this node's
        // own settings are copied onto the duplicate instead.
        GroupNode groupNode = new GroupNode(element);
        if (!(element instanceof NodeGeometry)) {
            groupNode.copyFrom(this);
        }
        return groupNode;
    }

    /**
     * Returns padding plus room for the first decoration when it is visible: depending on its
     * type, its width or height is added to exactly one side, and modes 2 and 3 (or 1 and 3 for
     * types 115 and 116) add nothing.
     */
    public Spacing2D computeInsets() {
        double top = 0.0d;
        double bottom = 0.0d;
        double left = 0.0d;
        double right = 0.0d;
        if (getDecorationCount() > 0) {
            Decoration decoration = getDecoration();
            if (decoration.isVisible()) {
                switch (decoration.getType()) {
                    case 101:
                    case 119:
                    case 120:
                        // Types 101, 119 and 120 add the decoration height to the bottom padding;
                        // types 102, 117 and 118 add it to the top.
                        if (decoration.getMode() != 2 && decoration.getMode() != 3) {
                            bottom = decoration.getHeight();
                            break;
                        }
                        break;
                    case 102:
                    case 117:
                    case 118:
                        if (decoration.getMode() != 2 && decoration.getMode() != 3) {
                            top = decoration.getHeight();
                            break;
                        }
                        break;
                    case 115:
                        if (decoration.getMode() != 1 && decoration.getMode() != 3) {
                            left = decoration.getWidth();
                            break;
                        }
                        break;
                    case 116:
                        if (decoration.getMode() != 1 && decoration.getMode() != 3) {
                            right = decoration.getWidth();
                            break;
                        }
                        break;
                }
            }
        }
        // With default padding 15 and a visible type 102 decoration 20 high in mode 0, the result
        // is top 35, bottom 15, left 15, right 15.
        return new Spacing2D(this.paddingTop + top, this.paddingLeft + left, this.paddingBottom + bottom, this.paddingRight + right);
    }

    /**
     * setMargin, applyMargin and setMarginFromInsets all end in setMargins, which triggers an
     * immediate relayout.
     */
    public void setMargin(Insets insets) {
        applyMargin(new Spacing2D(insets));
    }

    public void applyMargin(Spacing2D spacing2D) {
        setMargins(spacing2D);
    }

    public boolean isExpandedNotCollapsed() {
        return this.expanded && !this.collapsed;
    }

    /**
     * Only a change from false to true does extra work: for a non-empty group with members,
     * margins are first set to how far the current frame sticks out past the padded bounds on each
     * side, so the following layout keeps that frame instead of shrinking to the members.
     */
    public void setExpanded(boolean expanded) {
        if (!this.expanded && expanded) {
            if (!this.collapsed && !isOutsideView()) {
                Rectangle2D paddedBounds = getPaddedBounds();
                double right = paddedBounds.getX() + paddedBounds.getWidth();
                double bottom = paddedBounds.getY() + paddedBounds.getHeight();
                // With padded bounds from x 10 to 110 and a frame from x 5 to 125, marginRight
                // becomes 15 and marginLeft 5; a side where the frame lies inside the padded
                // bounds gets margin 0, so layout grows it out to the padded edge.
                this.marginRight = this.x + this.width > right ? (this.x + this.width) - right : 0.0d;
                this.marginTop = this.y < paddedBounds.getY() ? paddedBounds.getY() - this.y : 0.0d;
                this.marginBottom = this.y + this.height > bottom ? (this.y + this.height) - bottom : 0.0d;
                this.marginLeft = this.x < paddedBounds.getX() ? paddedBounds.getX() - this.x : 0.0d;
            }
            // The flag must be true before updateLayout, which does nothing for an unexpanded
            // group.
            this.expanded = expanded;
            updateLayout();
        }
        this.expanded = expanded;
    }

    @Override
    public Rectangle2D getOuterBounds() {
        return getPaddedBounds();
    }

    @Override
    public void revalidateLayout() {
        updateLayout();
    }

    public void setPadding(Insets insets) {
        setInsets(new Spacing2D(insets));
    }

    /**
     * Replaces all four padding values and relays out at once.
     */
    public void setInsets(Spacing2D spacing2D) {
        this.paddingBottom = spacing2D.bottom;
        this.paddingTop = spacing2D.top;
        this.paddingRight = spacing2D.right;
        this.paddingLeft = spacing2D.left;
        updateLayout();
    }

    public Spacing2D getInsets() {
        return new Spacing2D(this.paddingTop, this.paddingLeft, this.paddingBottom, this.paddingRight);
    }

    public void setMarginFromInsets(Insets insets) {
        setMargins(new Spacing2D(insets));
    }

    public void setMargins(Spacing2D spacing2D) {
        this.marginTop = spacing2D.top;
        this.marginBottom = spacing2D.bottom;
        this.marginRight = spacing2D.right;
        this.marginLeft = spacing2D.left;
        updateLayout();
    }

    public Spacing2D getMargins() {
        return new Spacing2D(this.marginTop, this.marginLeft, this.marginBottom, this.marginRight);
    }

    public Icon getClosedIcon() {
        return this.closedIcon;
    }

    /**
     * The border icon changes only when this icon is the one on show, that is while the group is
     * empty; setOpenIcon does the same for the open state.
     */
    public void setClosedIcon(Icon icon) {
        this.closedIcon = icon;
        if (this.collapsed) {
            getBorder().setIcon(this.closedIcon);
        }
    }

    public Icon getOpenIcon() {
        return this.openIcon;
    }

    public void setOpenIcon(Icon icon) {
        this.openIcon = icon;
        if (!this.collapsed) {
            getBorder().setIcon(this.openIcon);
        }
    }

    public double getExpandedWidth() {
        return this.expandedWidth;
    }

    public void setExpandedWidth(double width) {
        this.expandedWidth = width;
    }

    public double getExpandedHeight() {
        return this.expandedHeight;
    }

    public void setExpandedHeight(double height) {
        this.expandedHeight = height;
    }

    /**
     * The border icon is refreshed on every call, but sizes change only when the state really
     * flips.
     */
    public void setEmpty(boolean empty) {
        getBorder().setIcon(empty ? this.closedIcon : this.openIcon);
        if (this.collapsed != empty) {
            this.collapsed = empty;
            if (empty) {
                // Before the stored size is applied it grows to at least the preferred size
                // reported by getScalable, when that is not null.
                Scalable scalable = getScalable();
                if (scalable != null) {
                    double width = scalable.computePreferredSize().getWidth();
                    double height = scalable.computePreferredSize().getHeight();
                    if (this.expandedWidth < width) {
                        this.expandedWidth = width;
                    }
                    if (this.expandedHeight < height) {
                        this.expandedHeight = height;
                    }
                }
                // Calls the superclass setter directly, skipping this class's frame overrides,
                // which would relayout a group that is not yet marked empty.
                super.setBoundsValues(this.x, this.y, this.expandedWidth, this.expandedHeight);
                return;
            }
            // Saves the empty-state size for the next collapse, then forces a layout so the frame
            // is derived again from the members.
            this.expandedWidth = this.width;
            this.expandedHeight = this.height;
            markLayoutDirty();
            updateLayout();
        }
    }

    @Override
    public boolean isEmpty() {
        return this.collapsed;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public boolean isHighlighted() {
        return this.highlighted;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void paintContent(Graphics2D graphics2D) {
        // Lays out before the superclass paints; the icon is then drawn in this pass only when the
        // hint asks for it together with content.
        if (this.layoutDirty) {
            updateLayout();
        }
        super.paintContent(graphics2D);
        paintIconIfNeeded(graphics2D, true);
    }

    @Override
    protected void paintBody(Graphics2D graphics2D) {
        // With a group hierarchy available, the body is drawn tinted by depth, a miniature of the
        // inner graph is drawn for an empty highlighted group, and the icon is drawn unless the
        // hint says to skip it; without a hierarchy only the plain body is drawn.
        if (needsLayout()) {
            updateLayout();
        }
        LayoutModel ownerView = getOwnerView();
        if (ownerView != null) {
            Color fillColor = getFillColor();
            if (fillColor != null && this.tinted) {
                Color color = fillColor;
                // nested groups are drawn darker the deeper they sit
                int depth = ownerView.getDepth(getNode());
                if (depth > 0) {
                    // Each level removes 20 from red, green and blue, clamped at 0: fill (200,
                    // 150, 30) at depth 2 becomes (160, 110, 0), with alpha kept.
                    color = new Color(Math.max(fillColor.getRed() - (20 * depth), 0), Math.max(fillColor.getGreen() - (20 * depth), 0), Math.max(fillColor.getBlue() - (20 * depth), 0), fillColor.getAlpha());
                }
                // The darker color is set only for this paint call and the stored fill is put back
                // right after, so the node's fill color stays the same.
                setFillColor(color);
                paintDefault(graphics2D);
                setFillColor(fillColor);
            } else {
                paintDefault(graphics2D);
            }
            if (isEmpty() && isHighlighted()) {
                paintIconImage(graphics2D);
            }
            paintIconIfNeeded(graphics2D, false);
            return;
        }
        paintDefault(graphics2D);
    }

    protected void paintIconIfNeeded(Graphics2D graphics2D, boolean contentPass) {
        if (shouldPaintIcon(graphics2D, contentPass)) {
            getBorder().paint(graphics2D);
        }
    }

    /**
     * For the content pass the icon is drawn only when the hint equals GROUP_ICON_WITH_CONTENT;
     * for the body pass it is drawn unless the hint equals GROUP_ICON_SKIP_BODY. With no hint set,
     * only the body pass draws it.
     */
    private static boolean shouldPaintIcon(Graphics2D graphics2D, boolean contentPass) {
        Object renderingHint = graphics2D.getRenderingHint(RenderHints.KEY_GROUP_ICON);
        return contentPass ? RenderHints.GROUP_ICON_WITH_CONTENT.equals(renderingHint) : !RenderHints.GROUP_ICON_SKIP_BODY.equals(renderingHint);
    }

    protected void paintDefault(Graphics2D graphics2D) {
        super.paintBody(graphics2D);
    }

    public void setTinted(boolean tinted) {
        this.tinted = tinted;
    }

    public boolean isTinted() {
        return this.tinted;
    }

    /**
     * The given decoration becomes the border and is attached to this node; a null argument fails
     * on attach.
     */
    public void setBorder(Decoration decoration) {
        this.border = decoration;
        decoration.attach(this);
    }

    /**
     * Creates and attaches a default border on first access, so it never returns null and calling
     * it can add a border to the node.
     */
    public Decoration getBorder() {
        if (this.border == null) {
            this.border = new Decoration();
            this.border.setType((byte) 117);
            this.border.setWeight(1.0d);
            this.border.attach(this);
        }
        return this.border;
    }

    public Rectangle2D.Double getBoundsExact() {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.getBoundsExact();
    }

    /**
     * True when the node has no tree node, no group hierarchy is found, or the hierarchy's cursor
     * for it starts invalid, which computeIconBounds also treats as having no members to visit.
     */
    private boolean isOutsideView() {
        TreeNode treeNode = getNode();
        if (treeNode == null) {
            return true;
        }
        LayoutModel ownerView = getOwnerView();
        return ownerView == null || !ownerView.getCursor(treeNode).isValid();
    }

    /**
     * Runs only for an expanded group that either auto-sizes or is non-empty with members;
     * otherwise layoutDirty stays as it was.
     */
    protected void updateLayout() {
        if (this.expanded && (this.autoSize || !(this.collapsed || isOutsideView()))) {
            // The frame is first set to the margin bounds and the flag cleared, so overridden
            // getters reached during the following size queries do not start another layout.
            Rectangle2D marginBounds = getMarginBounds();
            resizeTo(marginBounds.getWidth(), marginBounds.getHeight());
            setLocation(marginBounds.getX(), marginBounds.getY());
            this.layoutDirty = false;
            Scalable scalable = getScalable();
            if (scalable != null) {
                // The frame may then grow, never shrink, to the preferred size from getScalable
                // and, with autoSize, to the content dimension, keeping the top-left corner.
                marginBounds.setFrame(marginBounds.getX(), marginBounds.getY(), Math.max(marginBounds.getWidth(), scalable.computePreferredSize().getWidth()), Math.max(marginBounds.getHeight(), scalable.computePreferredSize().getHeight()));
            }
            if (this.autoSize) {
                Dimension2D contentDimension = getContentDimension();
                marginBounds.setFrame(marginBounds.getX(), marginBounds.getY(), Math.max(marginBounds.getWidth(), contentDimension.getWidth()), Math.max(marginBounds.getHeight(), contentDimension.getHeight()));
            }
            resizeTo(marginBounds.getWidth(), marginBounds.getHeight());
            setLocation(marginBounds.getX(), marginBounds.getY());
            this.layoutDirty = false;
        }
    }

    /**
     * For an empty group or one without members this is a rectangle at the node's corner whose
     * size is just the insets; otherwise it is the member union widened by computeInsets on each
     * side.
     */
    protected Rectangle2D getPaddedBounds() {
        Spacing2D computeInsets = computeInsets();
        if (this.collapsed || isOutsideView()) {
            // With insets of 15 on each side, an empty group at (40, 60) gets padded bounds (40,
            // 60, 30, 30).
            return new Rectangle2D.Double(this.x, this.y, computeInsets.left + computeInsets.right, computeInsets.top + computeInsets.bottom);
        }
        Rectangle2D computeIconBounds = computeIconBounds();
        computeIconBounds.setFrame(computeIconBounds.getX() - computeInsets.left, computeIconBounds.getY() - computeInsets.top, computeIconBounds.getWidth() + computeInsets.left + computeInsets.right, computeIconBounds.getHeight() + computeInsets.top + computeInsets.bottom);
        return computeIconBounds;
    }

    /**
     * Adds the margins around getPaddedBounds, except for an empty group or one without members,
     * which keeps its current frame.
     */
    protected Rectangle2D getMarginBounds() {
        if (this.collapsed || isOutsideView()) {
            return new Rectangle2D.Double(this.x, this.y, this.width, this.height);
        }
        Rectangle2D paddedBounds = getPaddedBounds();
        // With a member union (50, 50, 100, 100), insets 15 and margins 5, the padded bounds are
        // (35, 35, 130, 130) and the margin bounds (30, 30, 140, 140).
        paddedBounds.setFrame(paddedBounds.getX() - this.marginLeft, paddedBounds.getY() - this.marginTop, paddedBounds.getWidth() + this.marginLeft + this.marginRight, paddedBounds.getHeight() + this.marginTop + this.marginBottom);
        return paddedBounds;
    }

    /**
     * Builds the union of the bounds of every member node by walking the hierarchy's cursor for
     * this node and letting each member expand the rectangle.
     */
    protected Rectangle2D computeIconBounds() {
        // This start value is returned unchanged when there is no hierarchy or the node has no
        // members.
        Rectangle2D.Double bounds = new Rectangle2D.Double(-1.0d, -1.0d, -1.0d, -1.0d);
        LayoutModel ownerView = getOwnerView();
        if (ownerView != null) {
            TreeNode treeNode = getNode();
            Graph graph = (Graph) treeNode.getGraph();
            if (ownerView.hasNodes(treeNode)) {
                Cursor cursor = ownerView.getCursor(treeNode);
                while (true) {
                    if (!cursor.isValid()) {
                        return bounds;
                    }
                    graph.nodeAt(cursor.getNode()).expandBounds(bounds);
                    cursor.next();
                }
            }
        }
        return bounds;
    }

    /**
     * Null when the node is not yet in a graph; otherwise the hierarchy that LayoutModel keeps
     * for that graph.
     */
    protected LayoutModel getOwnerView() {
        TreeNode treeNode = getNode();
        if (treeNode == null) {
            return null;
        }
        return LayoutModel.forGraph(treeNode.getGraph());
    }

    protected boolean needsLayout() {
        return this.layoutDirty;
    }

    protected void markLayoutDirty() {
        this.layoutDirty = true;
    }

    /**
     * Draws the graph the hierarchy holds for this group, scaled to fit and centered in the area
     * inside the padding.
     */
    protected void paintIconImage(Graphics2D graphics2D) {
        LayoutModel ownerView = getOwnerView();
        if (ownerView == null) {
            return;
        }
        TreeNode treeNode = getNode();
        if (treeNode == null || !ownerView.contains(treeNode)) {
            return;
        }
        Graph graph = (Graph) ownerView.getElement(treeNode);
        // Starts from the frame minus padding, centered; a visible decoration at position 1 then
        // takes its width or height from that area and moves the center half that amount away from
        // it.
        double height = (getHeight() - this.paddingTop) - this.paddingBottom;
        double width = (getWidth() - this.paddingLeft) - this.paddingRight;
        double x = getX() + this.paddingLeft + (0.5d * width);
        double y = getY() + this.paddingTop + (0.5d * height);
        if (getDecorationCount() > 0) {
            Decoration decoration = getDecoration();
            if (decoration.isVisible()) {
                switch (decoration.getPosition()) {
                    case 1:
                        switch (decoration.getType()) {
                            case 101:
                            case 119:
                            case 120:
                                height -= decoration.getHeight();
                                y -= decoration.getHeight() / 2.0d;
                                break;
                            case 102:
                            case 117:
                            case 118:
                                height -= decoration.getHeight();
                                y += decoration.getHeight() / 2.0d;
                                break;
                            case 115:
                                width -= decoration.getWidth();
                                x += decoration.getWidth() / 2.0d;
                                break;
                            case 116:
                                width -= decoration.getWidth();
                                x -= decoration.getWidth() / 2.0d;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Areas 5 units or smaller in either direction are too small for a miniature, so nothing
        // is drawn.
        if (width <= 5.0d || height <= 5.0d) {
            return;
        }
        AffineTransform transform = graphics2D.getTransform();
        graphics2D.translate(x, y);
        Rectangle bounds = graph.getBounds();
        // The smaller ratio keeps the aspect: a 100 by 50 area and 200 by 200 graph bounds give a
        // scale of 0.25.
        double min = Math.min(width / bounds.getWidth(), height / bounds.getHeight());
        graphics2D.scale(min, min);
        graphics2D.translate(-bounds.getCenterX(), -bounds.getCenterY());
        // The effective scale on the device, compared against the KEY_MIN_DETAIL_SCALE hint: above
        // it the full graph is drawn, above a quarter of it only an outline, below that nothing.
        double scaleX = min * transform.getScaleX();
        Double minDetailScale = (Double) graphics2D.getRenderingHint(RenderHints.KEY_MIN_DETAIL_SCALE);
        IconPainter iconPainter = new IconPainter();
        // With no hint the full graph is always drawn; with a hint of 0.5 and an effective scale
        // of 0.25, 4 × 0.25 = 1 exceeds it and the outline is drawn.
        if (minDetailScale == null || scaleX > minDetailScale.doubleValue()) {
            iconPainter.paintFull(graphics2D, graph);
            graphics2D.setTransform(transform);
            return;
        }
        if (minDetailScale == null || 4.0d * scaleX > minDetailScale.doubleValue()) {
            iconPainter.paintOutline(graphics2D, graph);
        }
        // The saved transform is restored on both drawing paths, so later painting is not left
        // scaled.
        graphics2D.setTransform(transform);
    }

    @Override
    public double getY() {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.getY();
    }

    @Override
    public double getCenterY() {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.getCenterY();
    }

    @Override
    public boolean containsPoint(double px, double py) {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.containsPoint(px, py);
    }

    @Override
    public double getHeight() {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.getHeight();
    }

    @Override
    public double getX() {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.getX();
    }

    @Override
    public boolean intersectsRect(double rx, double ry, double rw, double rh, Point2D hit) {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.intersectsRect(rx, ry, rw, rh, hit);
    }

    @Override
    public double getWidth() {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.getWidth();
    }

    @Override
    public double getCenterX() {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.getCenterX();
    }

    /**
     * Preference order: autoSize gives the larger of insets and content, an empty group gives 1 by
     * 1, and otherwise the insets alone; with insets of 15 all round and no autoSize that is 30 by
     * 30.
     */
    @Override
    public Size2D computePreferredSize() {
        Size2D size2D;
        Spacing2D computeInsets = computeInsets();
        double width = computeInsets.left + computeInsets.right;
        double height = computeInsets.top + computeInsets.bottom;
        if (isAutoSize()) {
            Dimension2D contentDimension = getContentDimension();
            size2D = new Size2D(Math.max(width, contentDimension.getWidth()), Math.max(height, contentDimension.getHeight()));
        } else if (this.collapsed) {
            size2D = new Size2D(1.0d, 1.0d);
        } else {
            size2D = new Size2D(width, height);
        }
        return size2D;
    }

    @Override
    public Size2D getMaximumSize() {
        // Both values equal Integer.MAX_VALUE, so the group sets no practical upper bound.
        return new Size2D(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Returns 0 by 0 when there is no decoration; otherwise the width is the decoration's x offset
     * plus the border height, and the height is the larger of its y offset and the border width.
     */
    protected Dimension2D getContentDimension() {
        double labelX;
        double labelY;
        Dimension dimension = new Dimension();
        if (getDecorationCount() > 0) {
            Decoration decoration = getDecoration();
            byte mode = decoration.getMode();
            // Mode 4 and mode 0 offsets are used as stored; any other mode is measured as in mode
            // 0.
            if (mode == 4) {
                labelX = decoration.getOffsetX();
                labelY = decoration.getOffsetY();
            } else if (mode != 0) {
                // measure in mode 0, then restore the original mode and offset
                double offsetX = decoration.getOffsetX();
                double offsetY = decoration.getOffsetY();
                decoration.setMode((byte) 0);
                decoration.resetOffset();
                labelX = decoration.getOffsetX();
                labelY = decoration.getOffsetY();
                decoration.setMode(mode);
                decoration.setOffset(offsetX, offsetY);
            } else {
                labelX = decoration.getOffsetX();
                labelY = decoration.getOffsetY();
            }
            double borderHeight = 0.0d;
            double borderWidth = 0.0d;
            Decoration border = getBorder();
            if (border != null) {
                borderHeight = border.getHeight();
                borderWidth = border.getWidth();
            }
            // Offsets (40, 10) with a border 20 wide and 16 high give 56 by 20; Dimension rounds
            // fractional values up to whole numbers.
            dimension.setSize(labelX + borderHeight, Math.max(labelY, borderWidth));
        }
        return dimension;
    }

    /**
     * Only auto-sized groups react, and only to changes of the first decoration or of the border,
     * by marking the layout dirty rather than relaying out now.
     */
    @Override
    protected void onBorderChanged(Decoration decoration) {
        if (this.autoSize) {
            if ((getDecorationCount() > 0 && decoration == getDecoration()) || decoration == getBorder()) {
                markLayoutDirty();
            }
        }
    }

    @Override
    public boolean setFrameValues(double x, double y, double width, double height) {
        if (!isEmpty()) {
            this.layoutDirty = true;
        }
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.setFrameValues(x, y, width, height);
    }

    @Override
    public void setBoundsRect(Rectangle2D rectangle2D) {
        if (!isEmpty()) {
            this.layoutDirty = true;
        }
        if (this.layoutDirty) {
            updateLayout();
        }
        super.setBoundsRect(rectangle2D);
    }

    @Override
    public boolean containsRect(double rx, double ry, double rw, double rh, Point2D hit) {
        if (this.layoutDirty) {
            updateLayout();
        }
        return super.containsRect(rx, ry, rw, rh, hit);
    }

    /**
     * The version byte must be written before the superclass state, because readState reads it
     * first; every field after that must keep this exact order.
     */
    @Override
    public void writeState(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.writeByte(4);
        super.writeState(objectOutputStream);
        // Both branches write the empty-state size: an empty group writes its current size and an
        // open group writes the stored size for its next collapse.
        if (isEmpty()) {
            objectOutputStream.writeDouble(this.width);
            objectOutputStream.writeDouble(this.height);
        } else {
            objectOutputStream.writeDouble(this.expandedWidth);
            objectOutputStream.writeDouble(this.expandedHeight);
        }
        // A true flag means the shared default icon; only a custom icon is written as an object.
        if (this.openIcon == defaultOpenIcon) {
            objectOutputStream.writeBoolean(true);
        } else {
            objectOutputStream.writeBoolean(false);
            objectOutputStream.writeObject(this.openIcon);
        }
        if (this.closedIcon == defaultClosedIcon) {
            objectOutputStream.writeBoolean(true);
        } else {
            objectOutputStream.writeBoolean(false);
            objectOutputStream.writeObject(this.closedIcon);
        }
        objectOutputStream.writeBoolean(this.collapsed);
        objectOutputStream.writeBoolean(this.highlighted);
        objectOutputStream.writeDouble(this.paddingTop);
        objectOutputStream.writeDouble(this.paddingBottom);
        objectOutputStream.writeDouble(this.paddingLeft);
        objectOutputStream.writeDouble(this.paddingRight);
        objectOutputStream.writeDouble(this.marginTop);
        objectOutputStream.writeDouble(this.marginBottom);
        objectOutputStream.writeDouble(this.marginLeft);
        objectOutputStream.writeDouble(this.marginRight);
        objectOutputStream.writeBoolean(this.tinted);
        objectOutputStream.writeBoolean(this.autoSize);
    }

    // Each format version adds fields to those of the previous one.
    @Override
    public void readState(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        // The version byte comes before the superclass state, mirroring writeState; any other
        // version than 0 to 4 throws StateException, reporting 4 as the current version.
        byte version = objectInputStream.readByte();
        super.readState(objectInputStream);
        switch (version) {
            // Versions 0 and 1 set the empty flag directly and skip setEmpty, so neither the
            // border icon nor the frame is updated for it.
            case 0:
                this.expandedWidth = objectInputStream.readDouble();
                this.expandedHeight = objectInputStream.readDouble();
                this.openIcon = (Icon) objectInputStream.readObject();
                this.closedIcon = (Icon) objectInputStream.readObject();
                this.collapsed = objectInputStream.readBoolean();
                this.highlighted = objectInputStream.readBoolean();
                return;
            case 1:
                this.expandedWidth = objectInputStream.readDouble();
                this.expandedHeight = objectInputStream.readDouble();
                this.openIcon = (Icon) objectInputStream.readObject();
                this.closedIcon = (Icon) objectInputStream.readObject();
                this.collapsed = objectInputStream.readBoolean();
                this.highlighted = objectInputStream.readBoolean();
                this.paddingTop = objectInputStream.readDouble();
                this.paddingBottom = objectInputStream.readDouble();
                this.paddingLeft = objectInputStream.readDouble();
                this.paddingRight = objectInputStream.readDouble();
                this.marginTop = objectInputStream.readDouble();
                this.marginBottom = objectInputStream.readDouble();
                this.marginLeft = objectInputStream.readDouble();
                this.marginRight = objectInputStream.readDouble();
                return;
            case 2: {
                this.expandedWidth = objectInputStream.readDouble();
                this.expandedHeight = objectInputStream.readDouble();
                this.openIcon = (Icon) objectInputStream.readObject();
                this.closedIcon = (Icon) objectInputStream.readObject();
                boolean empty = objectInputStream.readBoolean();
                this.highlighted = objectInputStream.readBoolean();
                this.paddingTop = objectInputStream.readDouble();
                this.paddingBottom = objectInputStream.readDouble();
                this.paddingLeft = objectInputStream.readDouble();
                this.paddingRight = objectInputStream.readDouble();
                this.marginTop = objectInputStream.readDouble();
                this.marginBottom = objectInputStream.readDouble();
                this.marginLeft = objectInputStream.readDouble();
                this.marginRight = objectInputStream.readDouble();
                this.tinted = objectInputStream.readBoolean();
                // setEmpty runs only after all fields are read, so it updates the icon and sizes
                // with the restored values; if the flag already equals the field it only sets the
                // icon.
                setEmpty(empty);
                return;
            }
            case 3: {
                this.expandedWidth = objectInputStream.readDouble();
                this.expandedHeight = objectInputStream.readDouble();
                this.openIcon = (Icon) objectInputStream.readObject();
                this.closedIcon = (Icon) objectInputStream.readObject();
                boolean empty = objectInputStream.readBoolean();
                this.highlighted = objectInputStream.readBoolean();
                this.paddingTop = objectInputStream.readDouble();
                this.paddingBottom = objectInputStream.readDouble();
                this.paddingLeft = objectInputStream.readDouble();
                this.paddingRight = objectInputStream.readDouble();
                this.marginTop = objectInputStream.readDouble();
                this.marginBottom = objectInputStream.readDouble();
                this.marginLeft = objectInputStream.readDouble();
                this.marginRight = objectInputStream.readDouble();
                this.tinted = objectInputStream.readBoolean();
                this.autoSize = objectInputStream.readBoolean();
                setEmpty(empty);
                return;
            }
            case 4: {
                this.expandedWidth = objectInputStream.readDouble();
                this.expandedHeight = objectInputStream.readDouble();
                // A true flag restores the shared default icon instance, which keeps the identity
                // check in writeState working after a round trip.
                if (objectInputStream.readBoolean()) {
                    this.openIcon = defaultOpenIcon;
                } else {
                    this.openIcon = (Icon) objectInputStream.readObject();
                }
                if (objectInputStream.readBoolean()) {
                    this.closedIcon = defaultClosedIcon;
                } else {
                    this.closedIcon = (Icon) objectInputStream.readObject();
                }
                boolean empty = objectInputStream.readBoolean();
                this.highlighted = objectInputStream.readBoolean();
                this.paddingTop = objectInputStream.readDouble();
                this.paddingBottom = objectInputStream.readDouble();
                this.paddingLeft = objectInputStream.readDouble();
                this.paddingRight = objectInputStream.readDouble();
                this.marginTop = objectInputStream.readDouble();
                this.marginBottom = objectInputStream.readDouble();
                this.marginLeft = objectInputStream.readDouble();
                this.marginRight = objectInputStream.readDouble();
                this.tinted = objectInputStream.readBoolean();
                this.autoSize = objectInputStream.readBoolean();
                setEmpty(empty);
                return;
            }
            default:
                throw new StateException((byte) 4, version);
        }
    }

    /**
     * After the superclass resizes, an existing border is refreshed to follow the new frame; no
     * border is created here.
     */
    @Override
    public void resizeTo(double width, double height) {
        super.resizeTo(width, height);
        if (this.border != null) {
            this.border.refresh();
        }
    }

    public boolean isAutoSize() {
        return this.autoSize;
    }

    /**
     * Does not relayout at once; the new setting takes effect on the next geometry read or paint.
     */
    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
        markLayoutDirty();
    }

    /**
     * Reports a missing class as NoClassDefFoundError, which is an Error rather than an Exception.
     */
    static Class classForName(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
