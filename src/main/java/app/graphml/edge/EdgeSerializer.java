/*
 * Base of the GraphML serializers of view edges. A subclass names the edge element, its namespace
 * and the edge class it serves; the caller opens and closes that element, and writeXml and readXml
 * handle its content. The shared edge data is the path: a Path element with the offsets of the two
 * ends (sx, sy, tx, ty) and one Point (x, y) per bend, in order. Reading sets the edge's path from
 * the Path child it finds.
 */
package app.graphml.edge;

import app.geom.CoordinatePair;
import app.io.graphml.input.ReadContext;
import app.io.graphml.input.ReadException;
import app.io.graphml.output.GraphMLWriter;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.layout.EdgePath;
import app.table.EdgeReference;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class EdgeSerializer {

    public abstract String getElementName();

    public abstract String getNamespace();

    public abstract Class getModelClass();

    public void writeXml(EdgeReference edge, GraphMLWriter writer, WriteContext context)
            throws WriteException {
        EdgePath path = edge.getPath();
        writer.startElement("Path", getNamespace())
                .attribute("sx", path.getSourceOffset().getX())
                .attribute("sy", path.getSourceOffset().getY())
                .attribute("tx", path.getTargetOffset().getX())
                .attribute("ty", path.getTargetOffset().getY());
        for (int i = 0; i < path.pointCount(); i++) {
            CoordinatePair point = path.getPoint(i);
            writer.startElement("Point", getNamespace())
                    .attribute("x", point.getX())
                    .attribute("y", point.getY())
                    .endElement();
        }
        writer.endElement();
    }

    public void readXml(EdgeReference edge, Node xml, ReadContext context) throws ReadException {
        NodeList children = xml.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && "Path".equals(child.getLocalName())) {
                Element pathElement = (Element) child;
                EdgePath path = edge.getPath();
                path.setSourceOffset(point(pathElement, "sx", "sy"));
                path.setTargetOffset(point(pathElement, "tx", "ty"));
                path.clearPoints();
                NodeList points = pathElement.getChildNodes();
                for (int j = 0; j < points.getLength(); j++) {
                    Node point = points.item(j);
                    if (point.getNodeType() == Node.ELEMENT_NODE && "Point".equals(point.getLocalName())) {
                        CoordinatePair p = point((Element) point, "x", "y");
                        path.addPoint(p.getX(), p.getY());
                    }
                }
            }
        }
    }

    private static CoordinatePair point(Element element, String x, String y) {
        return new CoordinatePair(Double.parseDouble(element.getAttribute(x)),
                Double.parseDouble(element.getAttribute(y)));
    }
}
