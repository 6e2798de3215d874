/*
 * Keeps named node realizer configurations, each built from a map keyed by the Class objects of
 * the node component kinds. addConfig turns such a map into a RealizerConfig and stores it by
 * name, getConfigValue reads one component back by its kind, and assignConfig attaches a stored
 * config to a GraphNode. Every change of a node's config goes through refreshNode, which runs the
 * config's update handler, if any, and then updates the node's layout and view. The Class keys are
 * loaded lazily and cached in static fields on GraphNode, which all lookups share.
 */
package app.table;

import app.graph.layout.NodeGeometry;
import app.graph.layout.NodeLayoutPolicy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigRegistry
{
  /**
   * Named DEFAULT and made once per registry; the constructor does not put it into configs, so
   * getConfig and getConfigNames do not see it.
   */
  private final RealizerConfig defaultConfig;
  /**
   * Maps name to RealizerConfig; a later addConfig with the same name replaces the earlier entry.
   */
  Map configs;
  /**
   * Read-only live view of the keys of configs, so it reflects later adds and removes.
   */
  Set configNames;
  private static final long decryptionKey = Keys.intern(-4280803754791618053L, -6281661949857291439L, null).nextValue(209759278567167L);
  
  /**
   * Returns a fresh, empty HashMap on each call; the registry keeps no reference to it.
   */
  public Map createConfigMap()
  {
    return new HashMap();
  }
  
  /**
   * The config is built at once, so later changes to configurationsMap do not reach the stored
   * config. Nodes already holding an older config of this name keep that old object.
   */
  public void addConfig(String configName, Map configurationsMap)
  {
    RealizerConfig config = buildConfig(configName, configurationsMap);
    configs.put(configName, config);
  }
  
  /**
   * Private; the package-visible constructor that takes a ConfigAccessToken delegates here.
   */
  private RealizerConfigRegistry()
  {
    long key = decryptionKey ^ 0x2DF496CB0B1L;
    defaultConfig = new RealizerConfig("DEFAULT");
    configs = new HashMap();
    // Created after configs is assigned because the view wraps that map's key set; assigning a new
    // map to configs later would leave this view on the old one.
    configNames = Collections.unmodifiableSet(configs.keySet());
  }
  
  /**
   * Returns null when no config has the given name, when configCategory matches none of the known
   * component classes, or when the matching component was absent from the build map. Every
   * comparison is by identity on Class objects.
   */
  public Object getConfigValue(String configName, Class configCategory)
  {
    long key = decryptionKey ^ 0xB92984DD5ABL;
    
    RealizerConfig realizerConfig = (RealizerConfig)configs.get(configName);
    
    if (realizerConfig == null) {
      return null;
    }
    // Each test loads the category class on first use and caches it in a static field of
    // GraphNode, so later calls skip loadClass.
    if (configCategory == (GraphNode.shapeModelClass != null ? GraphNode.shapeModelClass : (GraphNode.shapeModelClass = GraphNode.loadClass("app.table.NodeShapeModel")))) {
      return realizerConfig.shapeModel;
    }
    if (configCategory == (GraphNode.styleModelClass != null ? GraphNode.styleModelClass : (GraphNode.styleModelClass = GraphNode.loadClass("app.table.NodeStyleModel")))) {
      return realizerConfig.styleModel;
    }
    if (configCategory == (GraphNode.labelStyleClass != null ? GraphNode.labelStyleClass : (GraphNode.labelStyleClass = GraphNode.loadClass("app.table.NodeLabelStyle")))) {
      return realizerConfig.labelStyle;
    }
    if (configCategory == (GraphNode.borderStyleClass != null ? GraphNode.borderStyleClass : (GraphNode.borderStyleClass = GraphNode.loadClass("app.table.NodeBorderStyle")))) {
      return realizerConfig.borderStyle;
    }
    if (configCategory == (GraphNode.decoratorClass != null ? GraphNode.decoratorClass : (GraphNode.decoratorClass = GraphNode.loadClass("app.table.NodeDecorator")))) {
      return realizerConfig.decorator;
    }
    if (configCategory == (GraphNode.textModelClass != null ? GraphNode.textModelClass : (GraphNode.textModelClass = GraphNode.loadClass("app.table.NodeTextModel")))) {
      return realizerConfig.textModel;
    }
    if (configCategory == (GraphNode.tooltipModelClass != null ? GraphNode.tooltipModelClass : (GraphNode.tooltipModelClass = GraphNode.loadClass("app.table.NodeTooltipModel")))) {
      return realizerConfig.tooltipModel;
    }
    if (configCategory == (GraphNode.shapeTypeClass != null ? GraphNode.shapeTypeClass : (GraphNode.shapeTypeClass = GraphNode.loadClass("app.table.NodeShapeType")))) {
      return realizerConfig.shapeType;
    }
    if (configCategory == (GraphNode.fillStyleClass != null ? GraphNode.fillStyleClass : (GraphNode.fillStyleClass = GraphNode.loadClass("app.table.NodeFillStyle")))) {
      return realizerConfig.fillStyle;
    }
    if (configCategory == (GraphNode.transformModelClass != null ? GraphNode.transformModelClass : (GraphNode.transformModelClass = GraphNode.loadClass("app.table.NodeTransformModel")))) {
      return realizerConfig.transformModel;
    }
    if (configCategory == (GraphNode.geometryClass != null ? GraphNode.geometryClass : (GraphNode.geometryClass = GraphNode.loadClass("app.graph.layout.NodeGeometry")))) {
      return realizerConfig.geometry;
    }
    if (configCategory == (GraphNode.layoutPolicyClass != null ? GraphNode.layoutPolicyClass : (GraphNode.layoutPolicyClass = GraphNode.loadClass("app.graph.layout.NodeLayoutPolicy")))) {
      return realizerConfig.layoutPolicy;
    }
    if (configCategory == (GraphNode.painterClass != null ? GraphNode.painterClass : (GraphNode.painterClass = GraphNode.loadClass("app.table.NodePainter")))) {
      return realizerConfig.painter;
    }
    if (configCategory == (GraphNode.updateHandlerClass != null ? GraphNode.updateHandlerClass : (GraphNode.updateHandlerClass = GraphNode.loadClass("app.table.NodeUpdateHandler")))) {
      return realizerConfig.updateHandler;
    }
    if (configCategory == (GraphNode.layoutConfigClass != null ? GraphNode.layoutConfigClass : (GraphNode.layoutConfigClass = GraphNode.loadClass("app.table.NodeLayoutConfig")))) {
      return realizerConfig.layoutConfig;
    }
    if (configCategory == (GraphNode.sizeModelClass != null ? GraphNode.sizeModelClass : (GraphNode.sizeModelClass = GraphNode.loadClass("app.table.NodeSizeModel")))) {
      return realizerConfig.sizeModel;
    }
    if (configCategory == (GraphNode.defaultsClass != null ? GraphNode.defaultsClass : (GraphNode.defaultsClass = GraphNode.loadClass("app.table.NodeDefaults")))) {
      return realizerConfig.defaults;
    }
    return null;
  }
  
  RealizerConfig getDefaultConfig()
  {
    // Returned directly, with no lookup in configs.
    return defaultConfig;
  }
  
  /**
   * Unlike getConfigValue, an unknown name is an error here; for a name Box the message ends with
   * does not exist: "Box".
   */
  RealizerConfig getConfig(String configName)
  {
    long key = decryptionKey ^ 0x71A7BA11E0E7L;
    RealizerConfig config = (RealizerConfig)configs.get(configName);
    if (config == null)
    {
      throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: " + "\"" + configName + "\"");
    }
    
    return config;
  }
  
  /**
   * An unknown name throws before the node is touched. The check is by reference, so assigning the
   * config the node already holds skips the refresh, while a config re-added under the same name
   * is a new object and does trigger it.
   */
  public void assignConfig(GraphNode node, String configName)
  {
    RealizerConfig config = getConfig(configName);
    if (node.config != config)
    {
      node.config = config;
      refreshNode(node);
    }
  }
  
  public Set getConfigNames()
  {
    return configNames;
  }
  
  /**
   * Removing an absent name does nothing; nodes holding this config keep it, since only the map
   * entry goes.
   */
  public void removeConfig(String configName)
  {
    configs.remove(configName);
  }
  
  /**
   * The update handler sees the node with its new config before layout and view are recomputed;
   * without a handler only those two updates run. node.config must not be null.
   */
  static void refreshNode(GraphNode node)
  {
    NodeUpdateHandler handler = node.config.updateHandler;
    if (handler != null) {
      handler.handleUpdate(node);
    }
    node.updateLayout();
    node.updateView();
  }
  
  /**
   * Gives the node its own config built from the map and never stored in configs, so getConfig
   * cannot find it by name; the refresh always runs, even if nothing changed.
   */
  static void setNodeConfig(GraphNode node, String configName, Map configurations)
  {
    node.config = buildConfig(configName, configurations);
    refreshNode(node);
  }
  
  /**
   * Each component kind missing from the map leaves its field null, and keys outside these kinds
   * are ignored. A value of the wrong type under a key fails with ClassCastException at its cast.
   */
  private static RealizerConfig buildConfig(String configName, Map configurationsMap)
  {
    long key = decryptionKey ^ 0x65B61A09E6AL;
    RealizerConfig config = new RealizerConfig(configName);
    
    config.shapeModel = ((NodeShapeModel)configurationsMap.get((GraphNode.shapeModelClass != null ? GraphNode.shapeModelClass : (GraphNode.shapeModelClass = GraphNode.loadClass("app.table.NodeShapeModel")))));
    config.styleModel = ((NodeStyleModel)configurationsMap.get((GraphNode.styleModelClass != null ? GraphNode.styleModelClass : (GraphNode.styleModelClass = GraphNode.loadClass("app.table.NodeStyleModel")))));
    config.labelStyle = ((NodeLabelStyle)configurationsMap.get((GraphNode.labelStyleClass != null ? GraphNode.labelStyleClass : (GraphNode.labelStyleClass = GraphNode.loadClass("app.table.NodeLabelStyle")))));
    config.borderStyle = ((NodeBorderStyle)configurationsMap.get((GraphNode.borderStyleClass != null ? GraphNode.borderStyleClass : (GraphNode.borderStyleClass = GraphNode.loadClass("app.table.NodeBorderStyle")))));
    config.decorator = ((NodeDecorator)configurationsMap.get((GraphNode.decoratorClass != null ? GraphNode.decoratorClass : (GraphNode.decoratorClass = GraphNode.loadClass("app.table.NodeDecorator")))));
    config.textModel = ((NodeTextModel)configurationsMap.get((GraphNode.textModelClass != null ? GraphNode.textModelClass : (GraphNode.textModelClass = GraphNode.loadClass("app.table.NodeTextModel")))));
    config.tooltipModel = ((NodeTooltipModel)configurationsMap.get((GraphNode.tooltipModelClass != null ? GraphNode.tooltipModelClass : (GraphNode.tooltipModelClass = GraphNode.loadClass("app.table.NodeTooltipModel")))));
    config.shapeType = ((NodeShapeType)configurationsMap.get((GraphNode.shapeTypeClass != null ? GraphNode.shapeTypeClass : (GraphNode.shapeTypeClass = GraphNode.loadClass("app.table.NodeShapeType")))));
    config.fillStyle = ((NodeFillStyle)configurationsMap.get((GraphNode.fillStyleClass != null ? GraphNode.fillStyleClass : (GraphNode.fillStyleClass = GraphNode.loadClass("app.table.NodeFillStyle")))));
    config.transformModel = ((NodeTransformModel)configurationsMap.get((GraphNode.transformModelClass != null ? GraphNode.transformModelClass : (GraphNode.transformModelClass = GraphNode.loadClass("app.table.NodeTransformModel")))));
    config.geometry = ((NodeGeometry)configurationsMap.get((GraphNode.geometryClass != null ? GraphNode.geometryClass : (GraphNode.geometryClass = GraphNode.loadClass("app.graph.layout.NodeGeometry")))));
    config.layoutPolicy = ((NodeLayoutPolicy)configurationsMap.get((GraphNode.layoutPolicyClass != null ? GraphNode.layoutPolicyClass : (GraphNode.layoutPolicyClass = GraphNode.loadClass("app.graph.layout.NodeLayoutPolicy")))));
    config.painter = ((NodePainter)configurationsMap.get((GraphNode.painterClass != null ? GraphNode.painterClass : (GraphNode.painterClass = GraphNode.loadClass("app.table.NodePainter")))));
    config.updateHandler = ((NodeUpdateHandler)configurationsMap.get((GraphNode.updateHandlerClass != null ? GraphNode.updateHandlerClass : (GraphNode.updateHandlerClass = GraphNode.loadClass("app.table.NodeUpdateHandler")))));
    config.layoutConfig = ((NodeLayoutConfig)configurationsMap.get((GraphNode.layoutConfigClass != null ? GraphNode.layoutConfigClass : (GraphNode.layoutConfigClass = GraphNode.loadClass("app.table.NodeLayoutConfig")))));
    config.sizeModel = ((NodeSizeModel)configurationsMap.get((GraphNode.sizeModelClass != null ? GraphNode.sizeModelClass : (GraphNode.sizeModelClass = GraphNode.loadClass("app.table.NodeSizeModel")))));
    config.defaults = ((NodeDefaults)configurationsMap.get((GraphNode.defaultsClass != null ? GraphNode.defaultsClass : (GraphNode.defaultsClass = GraphNode.loadClass("app.table.NodeDefaults")))));
    
    return config;
  }
  
  /**
   * Package-visible way to create a registry; it initialises exactly as the private constructor
   * does.
   */
  RealizerConfigRegistry(ConfigAccessToken protectedConstructorCallToken)
  {
    this();
  }
}
