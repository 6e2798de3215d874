/*
 * Turns NodeLabel elements in the checked GraphML namespace into Decoration labels while parsing.
 * processNodeLabel filters the event node, and createLabel obtains a label, attached to the
 * current graph element when the context supplies one. configureLabel then fills the label in this
 * order: icon, general label graphics, model and position, model-based geometry, and border
 * distance. Two static maps turn the modelName and modelPosition strings into byte codes.
 * Subclasses override readModel and createLabel to change how the model is read and where labels
 * come from.
 */
package app.graphml.edge;

import app.table.Decoration;
import app.table.NodeElement;
import app.table.GraphNode;
import app.table.Graph;
import app.table.SeedValue;
import app.graph.layout.GroupNode;
import app.graph.layout.GroupNodePainter;
import app.graph.layout.LabelNode;
import app.geom.Geometry;
import app.io.graphml.input.ParseContext;
import app.io.graphml.input.ParseEvent;
import app.io.graphml.input.ParseException;
import app.io.graphml.input.ParseHandler;
import app.io.graphml.input.XmlUtil;
import app.io.graphml.ModelConstants;
import app.layout.LabelModel;
import app.reflect.Config;
import app.reflect.TreeNode;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NodeLabelReader implements ParseHandler {

  /**
   * Maps modelPosition attribute values to the byte codes passed to Decoration.setPosition;
   * readModel ignores any value that is not in the map.
   */
  static final Map positionCodes = new HashMap();

  static final Map modelCodes = ModelConstants.MODEL_CODES;
  
  /**
   * Filled on first use by isDynamicLabel through loadClass, so the class lookup runs once.
   */
  static Class nodeShapeModelClass;
  static Class classRef;
  private static final long key = SeedValue.intern(-6591425410844975428L, 8324345657242598396L, null).nextValue(32252255493435L);
  static {
    long l = key ^ 0x6de220342d48L;
    positionCodes.put("n", new Byte((byte) 108));
    positionCodes.put("nw", new Byte((byte) 104));
    positionCodes.put("ne", new Byte((byte) 105));
    positionCodes.put("w", new Byte((byte) 111));
    positionCodes.put("e", new Byte((byte) 110));
    positionCodes.put("sw", new Byte((byte) 107));
    positionCodes.put("s", new Byte((byte) 109));
    positionCodes.put("se", new Byte((byte) 106));
    positionCodes.put("c", new Byte((byte) 100));
    positionCodes.put("t", new Byte((byte) 102));
    positionCodes.put("tl", new Byte((byte) 117));
    positionCodes.put("tr", new Byte((byte) 118));
    positionCodes.put("r", new Byte((byte) 116));
    positionCodes.put("l", new Byte((byte) 115));
    positionCodes.put("bl", new Byte((byte) 119));
    positionCodes.put("b", new Byte((byte) 101));
    positionCodes.put("br", new Byte((byte) 120));
    positionCodes.put("anywhere", new Byte((byte) 114));
    positionCodes.put("dynamic", new Byte((byte) 112));
  }
  
  /**
   * Configures the given label from the attributes and children
   * of the label element.
   */
  protected void configureLabel(ParseContext context, Node labelNode, Decoration label) throws ParseException {
    long l = key ^ 0x441ff84e0cddL;
    readIcon(context, labelNode, label);
    GraphicsReader.readLabel(labelNode, label, new LabelStyleReader(null),context);
    // The model must be read before the geometry, because readLabelGeometry tests the model code
    // and asks the label's model to build a parameter.
    readModel(context, labelNode, label);
    readLabelGeometry(context, labelNode, label);
    Node borderDistance = labelNode.getAttributes().
      getNamedItem("borderDistance");
    // This is applied last, so it overrides the zero distance that createLabel may set;
    // non-numeric text throws NumberFormatException.
    if (borderDistance != null) {
      label.setDistance(Double.parseDouble(borderDistance.getNodeValue()));
    }
  }

  protected void readIcon(ParseContext context, Node labelNode, Decoration label) throws ParseException {
    long l = key ^ 0x15c653736959L;
    Icon icon = GraphicsReader.readIcon(labelNode, "icon",context);
    if (icon != null) {
      label.setIcon(icon);
    }
  }
  
  private void readLabelGeometry(ParseContext context, Node labelNode, Decoration label) {
    // Geometry is read only for labels with model code 4 that are tied to an element. It is
    // measured against the element's width and height and turned into the model parameter by the
    // label's current model.
    if(label.getModel()==4){
      NodeElement info = label.getElement();
      if(info!=null){
        Geometry geometry =  GraphicsReader.readGeometry(labelNode, info.getWidth(), info.getHeight());
        if(geometry!=null){
          label.setModelParameter(((LabelModel) label.getLabelModel()).createModelParameter(geometry, info));
        }
      }
    }
  }

  protected void readModel(ParseContext context, Node labelNode, Decoration label) throws ParseException {
    long key = NodeLabelReader.key ^ 0x58c7dd117440L;
    NamedNodeMap attributes = labelNode.getAttributes();

    // Without a modelName attribute nothing is changed, and modelPosition is not read either.
    Node modelNameNode = attributes.getNamedItem("modelName");
    if (modelNameNode != null) {
      String modelName = modelNameNode.getNodeValue();
      // A custom model comes from resolving the first child of the LabelModel element through the
      // context, and its parameter comes from ModelParameter in the same way. If the model does
      // not resolve to a LabelModel, the label is left as it is. Either way the method returns
      // before modelPosition is read.
      if ("custom".equals(modelName)) {
        Node modelNode = XmlUtil.getChildElement(labelNode, "LabelModel", "http://www.yworks.com/xml/graphml");
        Object model =  modelNode==null ? null : context.resolve(XmlUtil.getFirstChild(modelNode));
        Node paramNode = XmlUtil.getChildElement(labelNode, "ModelParameter", "http://www.yworks.com/xml/graphml");
        Object param = paramNode==null ? null : context.resolve(XmlUtil.getFirstChild(paramNode));
        if(!(model instanceof LabelModel)){
          return;
        }
        label.setLabelModel((LabelModel)model, param);
        return;
        
      }

      // An unknown model name keeps the current model but still lets modelPosition apply.
      Object modelCode = modelCodes.get(modelName);
      if (modelCode instanceof Byte) {
        Byte c = (Byte) modelCode;
        label.setModel(c.byteValue());
      }

      Node modelPositionNode = attributes.getNamedItem("modelPosition");
      if (modelPositionNode != null) {
        Object positionCode = positionCodes.get(modelPositionNode.getNodeValue());
        if (positionCode instanceof Byte) {
          Byte c = (Byte) positionCode;
          label.setPosition(c.byteValue());
        }
      }
    }
  }
  
  protected Decoration createLabel(ParseContext context, Node labelNode) {
    Object currentObject = context.getCurrentObject();
    Config config = context.getConfig();
    // The current element creates the label and gets it added only when the context's current
    // object is a TreeNode, its config is the view graph and the current element resolves to an
    // NodeElement. In every other case a standalone Decoration is returned.
    if(currentObject instanceof TreeNode && config instanceof Graph){
      Object currentElement = context.resolve(ReaderKeys.CURRENT_ELEMENT);
      if(currentElement instanceof NodeElement){
        NodeElement info = (NodeElement)currentElement;
        Decoration label = info.createNodeLabel();
        // This check runs before addLabel, so a count of 0 means this is the element's first
        // label; for dynamic elements that label starts at distance 0.
        if( this.isDynamicLabel(info) && info.getLabelCount()==0){
          label.setDistance(0.0D);
        }
        info.addLabel(label);
        return label;
      }
    }
    return new Decoration();
  }
  

  private boolean isDynamicLabel(NodeElement info) {
    long key = NodeLabelReader.key ^ 0x1ba7e0a3a16L;
    // Group nodes count as dynamic. So do label nodes whose style implementation, looked up for
    // the lazily loaded NodeShapeModel class, is a GroupNodePainter.
    if (info instanceof GroupNode) {
      return true;
    }
    if (info instanceof LabelNode) {
      LabelNode n = (LabelNode) info;
      if (GraphNode.getRegistry().getConfigValue(n.getConfiguration(), nodeShapeModelClass==null ? (nodeShapeModelClass = loadClass("app.table.NodeShapeModel")) : nodeShapeModelClass) instanceof GroupNodePainter) {
        return true;
      }
    }
    return false;
  }

  public void processNodeLabel(ParseEvent event) throws ParseException {
    long l = key ^ 0x33a877a22e8bL;
    Node labelNode = event.getNode();
    // Non-element nodes, and elements other than NodeLabel in the GraphML namespace, leave the
    // event without a result.
    if(labelNode.getNodeType() != Node.ELEMENT_NODE) return;
    if ("NodeLabel".equals(labelNode.getLocalName())) {
      if ("http://www.yworks.com/xml/graphml".equals(labelNode.getNamespaceURI())) {
        Decoration dec = createLabel(event.getContext(), labelNode);
        this.configureLabel(event.getContext(), labelNode, dec);
        event.setResult(dec);
      }
    }
  }
  

/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
 * message, so callers need no checked-exception handling.
 */
static Class loadClass(String className) {
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException cnfex) {
    throw new NoClassDefFoundError(cnfex.getMessage());
  }
}
}
