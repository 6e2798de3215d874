/*
 * Sizes and positions label nodes from their decorations, insets and children, acting as layout
 * policy, transform model and painter. adjustSize grows a dirty label that is empty or childless
 * to at least its scalable or text size. Any other dirty label gets the bounds from
 * getLabelBounds, which wraps its decorated content in margins. getNodeBounds hands one rectangle
 * to each child of an enabled node, and getBounds widens its result by the decoration insets.
 * getInsets and getMargins add the decoration's extra width or height on the side its alignment
 * selects, and getNodeSize builds minimum sizes from the same insets and text size.
 */
package app.graph.layout;

import app.table.Decoration;
import app.table.NodeElement;
import app.table.Graph;
import app.table.GraphNode;
import app.table.NodePainter;
import app.table.NodeTransformModel;
import app.table.Scalable;
import app.table.SeedValue;
import app.table.NodeShapeModel;
import app.geom.Size2D;
import app.geom.Spacing2D;
import app.reflect.Cursor;
import app.reflect.TreeNode;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

public class NodeBoundsCalculator
  implements NodeLayoutPolicy, NodeTransformModel, NodePainter
{

  /**
   * When true, sizes also take the measured size of the element's decoration into account.
   */
  private boolean autoLayout;

  public NodeBoundsCalculator()
  {
    this(false);
  }

  /**
   * Creates a calculator with the given auto-layout flag.
   */
  public NodeBoundsCalculator(boolean flag)
  {
    autoLayout = flag;
  }

  /**
   * Retrieves current state of the auto-layout flag.
   */
  public boolean getAutoLayout()
  {
    return autoLayout;
  }

  public void setAutoLayout(boolean flag)
  {
    autoLayout = flag;
  }

  /**
   * Returns true if the element has no layout model or its node has no children.
   */
  private boolean isHidden(NodeElement e)
  {
    LayoutModel model = getNodeModel(e);
    if(model == null)
    {
      return true;
    } else
    {
      return !model.getChildren(e.getNode()).hasNext();
    }
  }

  /**
   * Calculates and adjusts the bounds of the nodes as
   * a function of layout policy.
   */
  public void adjustSize(NodeElement elmt)
  {
    int flagOld = LayoutModel.flag;
    // Elements other than LabelNode are left unchanged.
    if((elmt instanceof LabelNode))
    {
      LabelNode lnode = (LabelNode)elmt;
      // Clearing the dirty flag before working means each change is handled once; a clean label
      // returns at once.
      if(!lnode.isDirty())
      {
        return;
      }
      lnode.setDirty(false);
      if(lnode.isEmpty() || isHidden(lnode))
      {
        Size2D size = getLabelSize(elmt);
        // Without a scalable size, the fallback is the text size under auto-layout and 1 by 1
        // otherwise.
        if(size == null)
        {
          if(getAutoLayout())
          {
            Dimension2D dim = getTextSize(lnode);
            size = new Size2D(dim.getWidth(), dim.getHeight());
            if(flagOld != 0)
            {
              size = new Size2D(1.0D, 1.0D);
            }
          } else
          {
            size = new Size2D(1.0D, 1.0D);
          }
        }
        double width = lnode.getWidth();
        double height = lnode.getHeight();
        boolean grown = false;
        // The label only grows. Bounds of 40 by 10 with a required 30 by 20 become 40 by 20, while
        // 50 by 20 already fits and the method returns without setting bounds.
        if(width < size.getWidth())
        {
          width = size.getWidth();
          grown = true;
        }
        if(height < size.getHeight())
        {
          height = size.getHeight();
          grown = true;
        }
        if(!grown)
        {
          return;
        }
        lnode.setBounds(lnode.getX(), lnode.getY(), width, height);
        if(flagOld == 0)
        {
          return;
        }
      }
      // Non-empty labels that have children take the bounds of their decorated content plus
      // margins.
      Rectangle2D rect = getLabelBounds(elmt);
      elmt.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
  }

  /**
   * Computes the bounds for nodes as represented by labels.
   */
  protected Rectangle2D getLabelBounds(NodeElement e)
  {
    double x = e.getX();
    double y = e.getY();
    double w = e.getWidth();
    double h = e.getHeight();
    Rectangle2D.Double newBounds = new Rectangle2D.Double(x, y, w, h);

    // Any element that is not a LabelNode keeps its own bounds, returned as a new rectangle.
    if(e instanceof LabelNode)
    {
      LabelNode lnode = (LabelNode)e;
      Rectangle2D bounds = null;
      Spacing2D margins = lnode.getMargins();
      // When the label has no decoration, getContentBounds also sets the label's bounds to origin
      // 0,0 with size -1 by -1.
      bounds = getContentBounds(e);
      // Example: content at (10,20) sized 100 by 40 with margins of 5 all round gives a frame at
      // (5,15) sized 110 by 50; under auto-layout, either dimension is raised to the text size
      // when that is larger.
      double x1 = bounds.getX() - margins.left;
      double y1 = bounds.getY() - margins.top;
      double w1;
      double h1;
      if(getAutoLayout())
      {
        Dimension2D dim = getTextSize(lnode);
        w1 = Math.max(bounds.getWidth() + margins.left + margins.right, dim.getWidth());
        h1 = Math.max(bounds.getHeight() + margins.top + margins.bottom, dim.getHeight());
        if(LayoutModel.flag != 0)
        {
          w1 = bounds.getWidth() + margins.left + margins.right;
          h1 = bounds.getHeight() + margins.top + margins.bottom;
        }
      } else
      {
        w1 = bounds.getWidth()  + margins.left + margins.right;
        h1 = bounds.getHeight() + margins.top + margins.bottom;
      }
      // The rectangle obtained from getContentBounds is reframed in place and returned.
      bounds.setFrame(x1, y1, w1, h1);
      return bounds;
    }
    else
    {
      return newBounds;
    }
  }

  /**
   * Retrieves the preferred size of the embedded text.
   */
  protected Dimension2D getTextSize(NodeElement elmt)
  {
    long key = encodedKey ^ 0x28a413599ac2L;
    int flagOld = LayoutModel.flag;
    Dimension dim = new Dimension();
    // An element without decorations measures 0 by 0.
    if(elmt.getDecorationCount() > 0)
    {
      Decoration deco = elmt.getDecoration();
      byte kind = deco.getKind();
      double w1;
      double h1;
      // While LayoutModel.flag is zero, kind 4 uses the decoration's current size; other non-zero
      // kinds are measured after a temporary switch to kind 0.
      if(kind == 4 && flagOld == 0)
      {
        w1 = deco.getWidth();
        h1 = deco.getHeight();
      } else
      if(kind != 0)
      {
        // measure the decoration in kind 0, then restore its previous state
        boolean wrappedTemp = deco.isWrapped();
        // Size, fixed and wrapped state are captured before setKind and reset so that all of them
        // can be put back afterwards.
        boolean flagFixed = deco.isFixed();
        double width = deco.getWidth();
        double height = deco.getHeight();
        deco.setKind((byte)0);
        deco.reset();
        w1 = deco.getWidth();
        h1 = deco.getHeight();
        deco.setKind(kind);
        deco.setSize(width, height);
        deco.setFixed(flagFixed);
        deco.setWrapped(wrappedTemp);
        if(flagOld != 0)
        {
          w1 = deco.getWidth();
          h1 = deco.getHeight();
        }
      } else
      {
        w1 = deco.getWidth();
        h1 = deco.getHeight();
      }

      double sx = 0.0D;
      double sy = 0.0D;

      if(elmt instanceof LabelNode)
      {
        LabelNode lnode = (LabelNode)elmt;
        // get style name and look up painter
        String name = lnode.getStyleName();
        // The painter is looked up in the registry by style name, and shapeModelClass is loaded once
        // and cached. Only a GroupNodePainter adds its style's extra width and height.
        NodeShapeModel
                painter = (NodeShapeModel)
                GraphNode.getRegistry().getConfigValue(name, shapeModelClass == null ? (shapeModelClass = loadClass("app.table.NodeShapeModel")) : shapeModelClass);
        if(painter instanceof GroupNodePainter)
        {
          Decoration style = ((GroupNodePainter)painter).getStyle(elmt);
          if(style != null)
          {
            sx = style.getExtraWidth();
            sy = style.getExtraHeight();
          }
        }
      }

      // Extra width is added, while extra height only sets a minimum. For example, text of 80 by
      // 12 with extras of 10 by 16 gives 90 by 16.
      dim.setSize(w1 + sx, Math.max(h1, sy));
    }
    return dim;
  }

  /**
   * Retrieves the bounds for the specified element.
   */
  public Rectangle2D getBounds(NodeElement e)
  {
    // Every branch of getNodeBounds builds a new rectangle, so widening it in place by the insets
    // leaves the element's own bounds untouched.
    Rectangle2D bounds = getNodeBounds(e);
    Spacing2D insets = getInsetsOf(e);
    if(bounds != null)
    {
      bounds.setFrame(bounds.getX() - insets.left, bounds.getY() - insets.top, bounds.getWidth() + insets.left + insets.right, bounds.getHeight() + insets.top + insets.bottom);
    }
    return bounds;
  }

  /**
   * Computes the bounds of graph node as defined by its (potential) children.
   */
  public Rectangle2D getNodeBounds(NodeElement elmt)
  {
    int flagOld = LayoutModel.flag;
    if(elmt instanceof LabelNode)
    {
      LabelNode lnode = (LabelNode)elmt;
      Spacing2D insets = getInsetsOf(lnode);
      // An empty or childless label gets a box at its current corner that is just big enough for
      // its insets.
      if(lnode.isEmpty() || isHidden(lnode))
      {
        Rectangle2D.Double rect = new Rectangle2D.Double(elmt.getX(), elmt.getY(), insets.left + insets.right, insets.top + insets.bottom);
        return rect;
      }
      Rectangle2D.Double
              rect = new Rectangle2D.Double(-1.0D, -1.0D, -1.0D, -1.0D);
      LayoutModel model = getNodeModel(elmt);
      if(model != null)
      {
        TreeNode node = lnode.getNode();
        Graph graph = (Graph)node.getGraph();
        // Children are visited only when the model has the node enabled and the node has at least
        // one child; otherwise the fallback below is used.
        if(model.isEnabled(node) && (model.getChildren(node).size() > 0))
        {
          Cursor cursor;
          for(cursor = model.getChildren(node); cursor.hasNext();)
          {
            TreeNode child = cursor.current();
            applyBounds(graph, child, rect);
            cursor.next();
            if(flagOld != 0)
            {
              break;
            }
          }

          return rect;
        }
      }
      // Fallback: the element's bounds shrunk by its insets, so (0,0,100,60) with insets of 10 all
      // round gives (10,10,80,40).
      Spacing2D insets2 = getInsetsOf(lnode);
      return new Rectangle2D.Double(elmt.getX() + insets2.left, elmt.getY() + insets2.top,
              elmt.getWidth()  - insets2.left - insets2.right, elmt.getHeight() - insets2.top - insets2.bottom);
    }
    else
    {
      return new Rectangle2D.Double(elmt.getX(),
                                    elmt.getY(),
                                    elmt.getWidth(),
                                    elmt.getHeight());
    }
  }

  /**
   * Updates the bounds for the enclosed element.
   */
  protected void applyBounds(Graph graph, TreeNode node, Rectangle2D newRect)
  {
    // Overridable hook; by default the child's frame is added to the rectangle.
    NodeElement element = graph.getElement(node);
    element.setBounds(newRect);
  }

  /**
   * Retrieves the designated properties for the enclosing element.
   */
  public Spacing2D getInsets(NodeElement e)
  {
    int flagOld = LayoutModel.flag;
    if(e instanceof LabelNode )
    {
      LabelNode label = (LabelNode)e;
      double top = 0.0D;
      double bottom = 0.0D;
      double left = 0.0D;
      double right = 0.0D;
      if(label.getDecorationCount() > 0)
      {
        Decoration decoration = label.getDecoration();
        if(decoration.isVisible())
        {
          // Kinds 2 and 3 add nothing to the top or bottom, and kinds 1 and 3 add nothing to the
          // left or right; while LayoutModel.flag is zero, each matched case fills one side only.
          switch(decoration.getAlignment())
          {
            case 102:
            case 'u':
            case 'v':
              if((decoration.getKind() == 2) || (decoration.getKind() == 3))
              {
                break;
              }
              top = decoration.getExtraHeight();
              if(flagOld == 0)
              {
                break;
              }

            case 101:
            case 119:
            case 120:
              if((decoration.getKind() == 2) || (decoration.getKind() == 3))
              {
                break;
              }
              bottom = decoration.getExtraHeight();
              if(flagOld == 0)
              {
                break;
              }

            case 's':
              if((decoration.getKind() == 1) || (decoration.getKind() == 3))
              {
                break;
              }
              left = decoration.getExtraWidth();
              if(flagOld == 0)
              {
                break;
              }

            case 't':
              if((decoration.getKind() != 1) && (decoration.getKind() != 3))
              {
                right = decoration.getExtraWidth();
              }
              break;

            default:
              break;
          }
        }
      }
      // Example: node insets of 5 all round and a top-side decoration with extra height 12 give a
      // top of 17 and 5 on the other sides.
      Spacing2D nodeInsets = label.getInsets();
      return new Spacing2D(nodeInsets.top + top, nodeInsets.left + left, nodeInsets.bottom + bottom, nodeInsets.right + right);
    }
    else
    {
      return new Spacing2D(0.0, 0.0, 0.0, 0.0);
    }
  }

  /**
   * Retrieves the designated properties for the enclosing element.
   */
  public Spacing2D getMargins(NodeElement e)
  {
    int flagOld = LayoutModel.flag;
    if(e instanceof LabelNode )
    {
      LabelNode label = (LabelNode)e;
      double top = 0.0;
      double bottom = 0.0;
      double left = 0.0;
      double right = 0.0;
      if(label.getDecorationCount() > 0)
      {
        Decoration decoration = label.getDecoration();
        if(decoration.isVisible())
        {
          // Uses the same alignment and kind rules as getInsets.
          switch(decoration.getAlignment())
          {
            case 102:
            case 'u':
            case 'v':
              if((decoration.getKind() == 2) || (decoration.getKind() == 3))
              {
                break;
              }
              top = decoration.getExtraHeight();
              if(flagOld == 0)
              {
                break;
              }

            case 101:
            case 119:
            case 120:
              if((decoration.getKind() == 2) || (decoration.getKind() == 3))
              {
                break;
              }
              bottom = decoration.getExtraHeight();
              if(flagOld == 0)
              {
                break;
              }

            case 's':
              if((decoration.getKind() == 1) || (decoration.getKind() == 3))
              {
                break;
              }
              left = decoration.getExtraWidth();
              if(flagOld == 0)
              {
                break;
              }

            case 't':
              if((decoration.getKind() != 1) && (decoration.getKind() != 3))
              {
                right = decoration.getExtraWidth();
              }
              break;

            default:
              break;
          }
        }
      }
      Spacing2D nodeInsets = label.getInsets();
      return new Spacing2D(nodeInsets.top + top, nodeInsets.left + left, nodeInsets.bottom + bottom, nodeInsets.right + right);
    }
    else
    {
      return new Spacing2D(0.0, 0.0, 0.0, 0.0);
    }
  }

  /**
   * Computes and returns the minimum constraints for the given element.
   */
  public Size2D getNodeSize(NodeElement element)
  {
    // The minimum is the sum of opposite insets; under auto-layout each dimension is raised to the
    // text size, so insets of 10 all round and text of 50 by 12 give 50 by 20.
    Spacing2D insets = getInsetsOf(element);
    Size2D minimumSize = null;
    double w1 = insets.left + insets.right;
    double h1 = insets.top + insets.bottom;
    if(getAutoLayout())
    {
      Dimension2D textSize = getTextSize(element);
      minimumSize = new Size2D(Math.max(w1, textSize.getWidth()),
                               Math.max(h1, textSize.getHeight()));
      if(LayoutModel.flag == 0)
      {
        return minimumSize;
      }
    }
    // Without auto-layout, an empty label is held at 1 by 1 regardless of its insets.
    if(((element instanceof LabelNode)) && (((LabelNode)element).isEmpty()))
    {
      minimumSize = new Size2D(1.0D, 1.0D);
    } else
    {
      minimumSize = new Size2D(w1, h1);
    }
    return minimumSize;
  }

  /**
   * Returns the maximum size of an element, which is practically unbounded.
   */
  public Size2D getMaximumSize(NodeElement element)
  {
    return new Size2D(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Resets the bounds of the element when the given decoration belongs to it.
   */
  public void applyContent(NodeElement e, Decoration deco)
  {
    long key = encodedKey ^ 0x2c62007e0f95L;
    // Without auto-layout, decoration changes never touch the bounds.
    if(getAutoLayout())
    {
      if(e instanceof LabelNode)
      {
        LabelNode lnode = (LabelNode)e;
        // get style name and look up painter
        String name = lnode.getStyleName();
        NodeShapeModel
                painter = (NodeShapeModel)
                GraphNode.getRegistry().getConfigValue(name, shapeModelClass == null ? (shapeModelClass = loadClass("app.table.NodeShapeModel")) : shapeModelClass);
        Decoration style = null;
        if(painter instanceof GroupNodePainter)
        {
          style = ((GroupNodePainter)painter).getStyle(e);
        }
        // Only the element's own decoration or its painter style triggers a change, and a match
        // resets the bounds to an empty rectangle at the origin.
        if((deco != e.getDecoration()) && ((style == null) || (deco != style)))
        {
          return;
        }
        e.setBounds(new Rectangle2D.Double());
        if(LayoutModel.flag == 0)
        {
          return;
        }
      }
      e.setBounds(new Rectangle2D.Double());
    }
  }

  /**
   * Without a decoration, the element's bounds are set to origin 0,0 with size -1 by -1 and that
   * rectangle is returned; otherwise the decoration's bounds are returned.
   */
  private Rectangle2D getContentBounds(NodeElement e1)
  {
    Decorated decorated = e1.getDecorated();
    if(decorated == null)
    {
      Rectangle2D.Double newBounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
      e1.setBounds(newBounds);
      return newBounds;
    } else
    {
      return decorated.getBounds();
    }
  }

  /**
   * Zero insets stand in when there is no decoration, so callers can add them without a null
   * check.
   */
  private Spacing2D getInsetsOf(NodeElement e)
  {
    Decorated decorated = e.getDecorated();
    if(decorated == null)
    {
            return new Spacing2D(0.0D, 0.0D, 0.0D, 0.0D);
        }
    else
    {
            return decorated.getInsets();
    }
  }

  /**
   * Null when there is no scalable, which adjustSize treats as the cue to use the text size or 1
   * by 1.
   */
  private Size2D getLabelSize(NodeElement e)
  {
    Scalable scalable = e.getScalable();
    if(scalable == null)
    {
            return null;
        } else
    {
            return scalable.getSize();
    }
  }

  /**
   * Null for an element without a node; otherwise the model looked up for the node's graph.
   */
  protected LayoutModel getNodeModel(NodeElement e)
  {
    TreeNode n = e.getNode();
    if(n == null)
    {
            return null;
        } else
    {
            return LayoutModel.forGraph(n.getGraph());
    }
  }

  /**
   * Filled on first use by the registry lookups in getTextSize and applyContent.
   */
  static Class shapeModelClass;
  private static final long encodedKey = SeedValue.of(7050445112014123515L, 1599228730551700095L, null).derive(202238971829517L);


  /**
   * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
   * handling.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException x)
    {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
