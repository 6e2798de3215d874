/*
 * Reads and writes GraphML for poly-line edges. The inherited EdgeSerializer handles the shared
 * edge data first, then this class adds a BendStyle child carrying the smoothed flag. Reading
 * scans the direct children for that element, and writing emits exactly one BendStyle after the
 * base output.
 */
package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.io.graphml.input.ReadException;
import app.io.graphml.output.GraphMLWriter;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.table.EdgeReference;
import app.table.PolyLineEdge;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * {@link EdgeSerializer} for {@link PolyLineEdge} instances.
 */
public class PolyLineEdgeSerializer extends EdgeSerializer {

  public String getElementName() {
    return "PolyLineEdge";
  }

  public String getNamespace() {
    return "http://www.yworks.com/xml/graphml";
  }

  public Class getModelClass() {
    return PolyLineEdge.class;
  }

  public void readXml(EdgeReference edge, Node xml, ReadContext context) throws ReadException {
    // read parent attributes
    super.readXml(edge, xml, context);
    // read child attributes
    PolyLineEdge polyLine = (PolyLineEdge) edge;
    // Only direct children are scanned, so a BendStyle nested deeper is ignored; if several
    // appear, the last one with a smoothed attribute wins.
    NodeList nodeList = xml.getChildNodes();
    if (nodeList != null) {
      for (int i = 0; i < nodeList.getLength(); i++) {
        Node currentChild = nodeList.item(i);
        if (currentChild.getNodeType() == Node.ELEMENT_NODE
                && "BendStyle".equals(currentChild.getLocalName())) {
          Node valueAttr = currentChild.getAttributes().getNamedItem("smoothed");
          if (valueAttr != null) {
            // Boolean.valueOf accepts "true" in any letter case; any other text, such as "yes" or
            // "1", sets smoothed to false.
            polyLine.setSmoothed(Boolean.valueOf(valueAttr.getNodeValue()).booleanValue());
          }
        }
      }
    }
  }

  public void writeXml(EdgeReference edge, GraphMLWriter writer, WriteContext context)
          throws WriteException {
    super.writeXml(edge, writer, context);
    PolyLineEdge polyLine = (PolyLineEdge) edge;
    writer.startElement("BendStyle", "http://www.yworks.com/xml/graphml")
            .attribute("smoothed", polyLine.isSmoothed())
            .endElement();
  }

}
