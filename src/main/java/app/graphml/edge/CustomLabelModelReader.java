/*
 * Reads node labels whose model is a table column or row label model, and creates them from a
 * TableElement instead of the current graph element. readModel walks the label's children with a
 * LabelModelScanner that fills a model slot and a parameter slot in a names array and a nodes
 * array. It then checks that the two belong together and reads offset, id, inside and a position.
 * From these it sets a ColumnLabelModel or RowLabelModel bound to the column or row found by id.
 * Any missing piece throws IllegalArgumentException.
 */
package app.graphml.edge;

import app.table.Decoration;
import app.table.SeedValue;
import app.table.drop.Column;
import app.table.drop.ColumnNodeLabelModel;
import app.table.drop.Row;
import app.table.drop.RowNodeLabelModel;
import app.table.drop.TableElement;
import app.io.graphml.input.ParseContext;
import app.io.graphml.input.XmlUtil;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class CustomLabelModelReader extends NodeLabelReader {
  
  /**
   * Every label this reader creates comes from here; these labels are not added to any graph
   * element.
   */
  private final TableElement factory;
  private static final long key2 = SeedValue.intern(7059275035832486060L, -8924247812416167249L, null).nextValue(230717656166133L);
  
  CustomLabelModelReader(TableElement factory){
    this.factory=factory;
  }
  

  @Override
  protected void readModel(ParseContext context, Node labelNode, Decoration label) {
    long key = CustomLabelModelReader.key2 ^ 0x1011a18bfc97L;
    // These are placeholders: if the walk replaces neither, "ParameterName" does not start with
    // "ModelName" and the final exception is thrown.
    final String[] names = new String[]{"ModelName", "ParameterName"};
    Node[] nodes = new Node[]{null, null};
    // collects the label model element and its parameter element
    ElementWalker.walkChildren(labelNode, new LabelModelScanner(this,names,nodes));
    
    // The parameter must match the model, checked by name prefix. With a model named
    // ColumnNodeLabelModel, a ColumnNodeLabelModelParameter passes and a
    // RowNodeLabelModelParameter fails.
    if (names[1].startsWith(names[0])) {
      Node node = nodes[0];
      Node offsetNode = node.getAttributes().getNamedItem("offset");
      if (offsetNode != null) {
        // Numbers are parsed without catching NumberFormatException, so malformed text aborts the
        // read.
        final double offset = Double.parseDouble(offsetNode.getNodeValue());
        
        node = nodes[1];
        NamedNodeMap attributes = node.getAttributes();
        Node idNode = attributes.getNamedItem("id");
        if (idNode != null) {
          final String id = idNode.getNodeValue();
          Node insideNode = attributes.getNamedItem("inside");
          if (insideNode != null) {
            // Any text other than true, ignoring case, gives false.
            final boolean inside = Boolean.valueOf(insideNode.getNodeValue()).booleanValue();
            // The model name picks the branch: a Column prefix takes the column path, and anything
            // else takes the row path.
            if (names[0].startsWith("Column")) {
              // The registry is resolved from the context by its lazily loaded class, and the
              // column is looked up by id; an unknown id fails immediately.
              Column col = ((SerializerRegistry) context.resolve(ElementWalker.registryClass == null ? (ElementWalker.registryClass = ElementWalker.classForName("app.graphml.edge.SerializerRegistry")) : ElementWalker.registryClass)).getColumn(id);
              if (col == null) {
                throw new IllegalArgumentException("Missing column for label (column id: " + id + ").");
              } else {
                Node vPNode = attributes.getNamedItem("verticalPosition");
                if (vPNode != null) {
                  double vP = Double.parseDouble(vPNode.getNodeValue());
                  label.setLabelModel(new ColumnNodeLabelModel(offset), ColumnNodeLabelModel.createParameter(col, inside, vP));
                } else {
                  throw new IllegalArgumentException("Missing \"verticalPosition\" attribute for node " + names[1] + ".");
                }
              }

            } else {
              // This mirrors the column path: the row is looked up the same way and needs
              // horizontalPosition instead of verticalPosition.
              Row row = ((SerializerRegistry) context.resolve(ElementWalker.registryClass == null ? (ElementWalker.registryClass = ElementWalker.classForName("app.graphml.edge.SerializerRegistry")) : ElementWalker.registryClass)).getRow(id);
              if (row == null) {
                throw new IllegalArgumentException("Missing row for label (row id: " + id + ").");
              } else {
                Node hPNode = attributes.getNamedItem("horizontalPosition");
                if (hPNode != null) {
                  double hP = Double.parseDouble(hPNode.getNodeValue());
                  label.setLabelModel(new RowNodeLabelModel(offset), RowNodeLabelModel.createParameter(row, inside, hP));
                } else {
                  throw new IllegalArgumentException("Missing \"horizontalPosition\" attribute for node " + names[1] + ".");
                }
              }
            }

          } else {
            throw new IllegalArgumentException("Missing \"inside\" attribute for node " + names[1] + ".");
          }
        } else {
          throw new IllegalArgumentException("Missing \"id\" attribute for node " + names[1] + ".");
        }

      } else {
        throw new IllegalArgumentException("Missing \"offset\" attribute for node " + names[0] + ".");
      }

    } else {
      throw new IllegalArgumentException("Model parameter not applicable for label model.");
    }
  }

  @Override
  protected Decoration createLabel(ParseContext context, Node labelNode) {
    return this.factory.createNodeLabel();
  }


/**
 * Checks if the given &lt;NodeLabel&gt; element defines a custom label model
 * for a node label.
 */
static boolean isCustomModel(Node labelNode) {
  long l = key2 ^ 0x1208f3e337aaL;
// Returns true only when modelName is custom, a LabelModel child exists, and CustomModelDetector
// sets the flag during the walk.
Node modelNameNode = labelNode.getAttributes().getNamedItem("modelName");
try {
  if (modelNameNode != null && "custom".equals(modelNameNode.getNodeValue())) {
    Node model = XmlUtil.getChildElement(labelNode, "LabelModel", "http://www.yworks.com/xml/graphml");
    if (model != null) {
      boolean[] found = new boolean[]{false};
      ElementWalker.walkChildren(model, new CustomModelDetector(found));
      return found[0];
    }
  }
}
catch(IllegalArgumentException iax) {
  throw iax;
}
  return false;
  }
}
