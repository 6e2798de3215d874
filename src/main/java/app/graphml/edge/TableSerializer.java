/*
 * The GraphML serializer of table nodes. For writing it holds the class, loaded by name on first
 * use, under which a write context keeps the IdProvider of the columns and rows.
 */
package app.graphml.edge;

import app.geom.Spacing2D;
import app.io.graphml.input.ReadContext;
import app.table.drop.Column;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableSerializer {
    static Class idProviderClass;

    static Class loadClass(String name) {
        return NodeLabelReader.loadClass(name);
    }

    /**
     * Reads an Insets element: its top, left, bottom and right attributes, each 0 when absent.
     */
    static Spacing2D parseInsets(Node insets) {
        Element element = (Element) insets;
        return new Spacing2D(number(element, "top"), number(element, "left"),
                number(element, "bottom"), number(element, "right"));
    }

    /**
     * Reads the Column elements of a Columns element into columns nested in the given one, in
     * order. A column with an id is kept under it in the context's SerializerRegistry, so labels
     * can refer to it; its own children (Insets, Columns) are read by an InsetsAndColumnsVisitor.
     */
    static void parseColumns(TableSerializer owner, Column parent, Node columns, ReadContext context) {
        SerializerRegistry ids = (SerializerRegistry) context.lookup(SerializerRegistry.class);
        for (Node child = columns.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && "Column".equals(child.getLocalName())) {
                Column column = new Column();
                parent.addColumn(column);
                String id = ((Element) child).getAttribute("id");
                if (id.length() > 0) {
                    ids.putColumn(id, column);
                }
                ElementWalker.walkChildren(child, new InsetsAndColumnsVisitor(owner, column, context));
            }
        }
    }

    private static double number(Element element, String name) {
        String value = element.getAttribute(name);
        return value.length() == 0 ? 0 : Double.parseDouble(value);
    }
}
