/*
 * Temporarily replaces a graph's group-layout node maps with maps built from the graph's
 * LayoutModel, and later puts the originals back. The constructor looks up the model; when there
 * is none, every install and restore step returns without doing anything. install toggles active
 * decorations, then saves and replaces the enabled, label and location maps. It then replaces the
 * insets map, switches decorations off while remembering the inactive ones, and replaces the size
 * map last. uninstall reactivates the decorations first, then reinstates the insets, attribute and
 * size maps from the saved fields.
 */
package app.graph.layout;

import app.table.NodeElement;
import app.table.Graph;
import app.geom.Spacing2D;
import app.graph.layout.GroupKeys;
import app.reflect.Cursor;
import app.reflect.MutableNodeMap;
import app.reflect.NodeMap;
import app.reflect.TreeNode;
import app.util.MapFactory;

import java.util.HashMap;
import java.util.Iterator;

public class LayoutHelper
{

  private Graph    graph;

      /**
       * Null when LayoutModel.forGraph finds no model for the graph; each public install or
       * restore method checks this first.
       */
      private LayoutModel model;

  /**
   * Holds the graph's previous ENABLED_KEY map; restoreAttributes puts it back,
   * or removes the key when it was null.
   */
  private NodeMap savedEnabled;

  private NodeMap savedLabels;

  private NodeMap savedLocations;

  /**
   * Previous INSETS_KEY map, put back by restoreContents.
   */
  private NodeMap savedContents;

  /**
   * Previous SIZE_KEY map, put back by restoreStates.
   */
  private NodeMap savedStates;

  /**
   * Nodes whose decoration was already inactive at saveState time, mapped to Boolean.TRUE; it is
   * non-null only between saveState and restoreState.
   */
  private HashMap excludedNodes;

  private boolean autoLayout;


  public LayoutHelper(Graph g)
  {
    graph = g;
    model = LayoutModel.forGraph(graph);
  }

  public boolean getAutoLayout()
  {
    return autoLayout;
  }

  public void setAutoLayout(boolean f)
  {
    autoLayout = f;
  }

  public void installAttributes()
  {
    if(model == null)
    {
      return;
    }
    // Each old map is read before the removes and sets below so that restoreAttributes can
    // reinstate it; a null result means the key was absent.
    savedEnabled   = graph.getMap(GroupKeys.ENABLED_KEY);
    savedLocations = graph.getMap(GroupKeys.LOCATION_KEY);
    savedLabels    = graph.getMap(GroupKeys.LABEL_KEY);

    if(savedEnabled != null)
    {
      graph.removeMap(GroupKeys.ENABLED_KEY);
    }
    if(savedLocations != null)
    {
      graph.removeMap(GroupKeys.LOCATION_KEY);
    }
    if(savedLabels != null)
    {
      graph.removeMap(GroupKeys.LABEL_KEY);
    }
    // The enabled map is derived from the model and may be filtered; the label and location maps
    // are installed straight from the model.
    graph.setMap(GroupKeys.ENABLED_KEY,
                        computeEnabledMap(graph));
    graph.setMap(GroupKeys.LABEL_KEY,
                        model.getLabelMap());
    graph.setMap(GroupKeys.LOCATION_KEY,
                        model.getLocationMap());
  }

  /**
   * Returns the enabled map of the model. With auto-layout on, a node is
   * only flagged when it is enabled and has children.
   */
  protected NodeMap computeEnabledMap(Graph g)
  {
    int flagOld = LayoutModel.flag;
    // Without auto-layout, the model's map is installed unchanged, and a null map is passed
    // through as null.
    NodeMap enabledMap = model.getEnabledMap();
    if(!getAutoLayout() || (enabledMap == null))
    {
      return enabledMap;
    }
    else
    {
      // With auto-layout, a fresh map gets one entry per graph node; for example, an enabled node
      // with zero children is stored as false.
      MutableNodeMap mutable = MapFactory.createNodeMap();
      Cursor c;
      for(c = g.getNodes(); c.hasNext();)
      {
	TreeNode n = c.current();
	mutable.setBool(n, enabledMap.getBool(n) && (model.getChildren(n).size() > 0));
	c.next();
        if(flagOld != 0)
        {
          break;
        }
      }

      return mutable;
    }
  }

  public void installInsetsMap()
  {
    if(model == null)
    {
      return;
    } else
    {
      // Saved before replacement; InsetsMap asks this helper for each node and falls back to 15 on
      // every side when getNodeInsets gives null.
      savedContents = graph.getMap(GroupKeys.INSETS_KEY);
      graph.setMap(GroupKeys.INSETS_KEY, new InsetsMap(this));
      return;
    }
  }

  protected Spacing2D getNodeInsets(Graph graph, TreeNode node)
  {
    NodeElement element = graph.getElement(node);
    Decorated decorated = element.getDecorated();
    // Null when the element has no decoration, which makes InsetsMap supply its default.
    return decorated != null ? decorated.getInsets() : null;
  }

  public void installSizeMap()
  {
    if(model == null)
    {
      return;
    } else
    {
      // Saved before replacement; the new SizeMap reports each element's scalable size, or 0 by 0
      // when there is none.
      savedStates = graph.getMap(GroupKeys.SIZE_KEY);
      graph.setMap(GroupKeys.SIZE_KEY, new SizeMap(graph));
      return;
    }
  }

  public void refreshNodes()
  {
    int flagOld = LayoutModel.flag;
    if(model != null)
    {
      // Only nodes placed in the graph are touched, and only active decorations, which are
      // switched off and straight back on.
      Iterator i = model.getNodes();
      while(true)
      {
        // Returning here once the model's nodes are exhausted means the graph-wide loop below runs
        // only when there is no model or LayoutModel.flag is nonzero.
        if(!i.hasNext())
        {
          return;
        }
                TreeNode node = (TreeNode)i.next();
        if(graph.isPlaced(node))
        {
          NodeElement element = graph.getElement(node);
          Decorated decorated = element.getDecorated();
          if(decorated != null && decorated.isActive())
          {
            decorated.setActive(false);
            decorated.setActive(true);
            if(flagOld != 0)
            {
              break;
            }
          }
        }
      }

    }
    for(Cursor c = graph.getNodes(); c.hasNext();)
    {
            TreeNode node = c.current();
      NodeElement element = graph.getElement(node);
      Decorated decorated = element.getDecorated();
      if(decorated != null && decorated.isActive())
      {
        decorated.setActive(false);
        decorated.setActive(true);
      }
      c.next();
      if(flagOld != 0)
      {
        break;
      }
    }

  }

  public void restoreAttributes()
  {
    int flagOld = LayoutModel.flag;
    if(model == null)
    {
      return;
    }
    // A null saved map means the key had no map before installAttributes, so the installed map is
    // removed instead of replaced.
    if(savedEnabled == null)
    {
      graph.removeMap(GroupKeys.ENABLED_KEY);
      if(flagOld != 0)
      {
        graph.setMap(GroupKeys.ENABLED_KEY, savedEnabled);
      }
    } else
    {
      graph.setMap(GroupKeys.ENABLED_KEY, savedEnabled);
    }
    if(savedLabels == null)
    {
      graph.removeMap(GroupKeys.LABEL_KEY);
      if(flagOld != 0)
      {
        graph.setMap(GroupKeys.LABEL_KEY, savedLabels);
      }
    } else
    {
      graph.setMap(GroupKeys.LABEL_KEY, savedLabels);
    }
    if(savedLocations == null)
    {
      graph.removeMap(GroupKeys.LOCATION_KEY);
      if(flagOld != 0)
      {
        graph.setMap(GroupKeys.LOCATION_KEY, savedLocations);
      }
    } else
    {
      graph.setMap(GroupKeys.LOCATION_KEY, savedLocations);
    }
    // Clearing the fields keeps a later restore from reinstating these maps a second time.
    savedEnabled = null;
    savedLocations = null;
    savedLabels = null;
  }

  public void saveState()
  {
    if(model != null)
    {
      updateState(true);
    }
  }

  public void restoreContents()
  {
    if(model != null)
    {
      // With a saved map the key is overwritten with it; without one, the InsetsMap installed
      // earlier is removed.
      if(savedContents != null)
      {
        graph.setMap(GroupKeys.INSETS_KEY, savedContents);
        if(LayoutModel.flag == 0)
        {
          return;
        }
      }
      graph.removeMap(GroupKeys.INSETS_KEY);
    }
  }

  public void restoreState()
  {
    if(model != null)
    {
      updateState(false);
    }
  }

  public void restoreStates()
  {
    if(model != null)
    {
      if(savedStates != null)
      {
        graph.setMap(GroupKeys.SIZE_KEY, savedStates);
        if(LayoutModel.flag == 0)
        {
          return;
        }
      }
      graph.removeMap(GroupKeys.SIZE_KEY);
    }
  }

  /**
   * Saving deactivates active decorations and remembers the inactive ones;
   * restoring reactivates every decoration that was not remembered.
   */
  private void updateState(boolean save)
  {
    int flagOld = LayoutModel.flag;
    // Saving always starts a new exclusion map; restoring does nothing unless a save came first.
    if(save || (excludedNodes != null))
    {
      if(save)
      {
        excludedNodes = new HashMap();
      }
      for(Cursor c = graph.getNodes(); c.hasNext();)
      {
        TreeNode node = c.current();
        NodeElement element = graph.getElement(node);
        Decorated decorated = element.getDecorated();
        if(flagOld != 0)
        {
          return;
        }
        if(decorated != null)
	{
          // Example: if node A is active and node B inactive at save time, A is switched off and B
          // is recorded; on restore, A is switched back on and B stays off.
          if(save)
	  {
            if(decorated.isActive())
	    {
              decorated.setActive(false);
              if(flagOld != 0)
              {
            excludedNodes.put(node, Boolean.TRUE);
              }
            } else
	    {
            excludedNodes.put(node, Boolean.TRUE);
            }
          } else
          if(excludedNodes.get(node) != Boolean.TRUE)
	  {
            decorated.setActive(true);
          }
        }
        c.next();
        if(flagOld != 0)
        {
          break;
        }
      }

      if(!save)
      {
        // Dropping the map makes a second restoreState a no-op until the next saveState.
        excludedNodes = null;
      }
    }
  }

  public void install()
  {
    if(model != null)
    {
      // refreshNodes must run while decorations are still active, since saveState switches them
      // off; the size map is replaced last.
      refreshNodes();
      installAttributes();
      installInsetsMap();
      saveState();
      installSizeMap();
    }
  }

  public void uninstall()
  {
    if(model != null)
    {
      // Decorations switched off by saveState are reactivated before the original maps are put
      // back.
      restoreState();
      restoreContents();
      restoreAttributes();
      restoreStates();
    }
  }

  /**
   * Package-level access to the graph, used by InsetsMap when it calls getNodeInsets.
   */
  static Graph getGraph(LayoutHelper h)
  {
    return h.graph;
  }
}
