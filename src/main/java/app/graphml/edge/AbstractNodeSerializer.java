/*
 * Base of the GraphML serializers of view nodes. A subclass names the element tag and the node
 * class it serves; canHandle accepts nodes of that class, and writeNode writes the tag's element
 * with the node's frame as a Geometry child (x, y, width, height).
 */
package app.graphml.edge;

import app.io.graphml.output.WriteContext;
import app.io.graphml.output.XmlWriter;
import app.table.Element2;

public abstract class AbstractNodeSerializer {

    public abstract String getTagName();

    public abstract Class getNodeClass();

    public boolean canHandle(Element2 node) {
        return getNodeClass().isInstance(node);
    }

    public void writeNode(Element2 node, XmlWriter w, WriteContext ctx) {
        w.writeStartElement(getTagName(), "http://www.yworks.com/xml/graphml");
        w.writeStartElement("Geometry", "http://www.yworks.com/xml/graphml")
                .writeAttribute("x", node.getX())
                .writeAttribute("y", node.getY())
                .writeAttribute("width", node.getWidth())
                .writeAttribute("height", node.getHeight())
                .writeEndElement();
        w.writeEndElement();
    }
}
