/*
 * Reads the graphics of a NodeLabel element into a label: its text (the element's own text), font
 * size, text and background colors and visibility; its icon, which the file names and the read
 * context holds under that name; and the box it was written with.
 */
package app.graphml.edge;

import app.geom.Geometry;
import app.io.graphml.input.ParseContext;
import app.table.Decoration;

import java.awt.Color;

import javax.swing.Icon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class GraphicsReader {
    private GraphicsReader() {
    }

    /**
     * Sets the text when the element has text of its own, and each of fontSize, textColor,
     * backgroundColor and visible that the element has; the rest of the label stays as it is.
     */
    static void readLabel(Node labelNode, Decoration label, LabelStyleReader styles, ParseContext context) {
        Element element = (Element) labelNode;
        StringBuilder text = new StringBuilder();
        boolean hasText = false;
        for (Node child = labelNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
                hasText = true;
            }
        }
        if (hasText) {
            label.setText(text.toString().trim());
        }
        if (element.hasAttribute("fontSize")) {
            label.setSize(Integer.parseInt(element.getAttribute("fontSize")));
        }
        Color textColor = styles.readColor(element, "textColor");
        if (textColor != null) {
            label.setForeground(textColor);
        }
        Color background = styles.readColor(element, "backgroundColor");
        if (background != null) {
            label.setBackground(background);
        }
        if (element.hasAttribute("visible")) {
            label.setVisible(Boolean.valueOf(element.getAttribute("visible")).booleanValue());
        }
    }

    /**
     * Returns the icon that the context holds under the name in the attribute, or null when the
     * attribute is absent or names no icon.
     */
    static Icon readIcon(Node node, String attribute, ParseContext context) {
        String name = ((Element) node).getAttribute(attribute);
        if (name.length() == 0) {
            return null;
        }
        Object icon = context.resolve(name);
        return icon instanceof Icon ? (Icon) icon : null;
    }

    /**
     * Reads the box written for a label: x and y of its upper-left corner from the owner's, width
     * and height (0 when absent). The box is returned relative to the center of an owner of the
     * given size; null when x or y is absent.
     */
    static Geometry readGeometry(Node labelNode, double ownerWidth, double ownerHeight) {
        Element element = (Element) labelNode;
        if (!element.hasAttribute("x") || !element.hasAttribute("y")) {
            return null;
        }
        double x = Double.parseDouble(element.getAttribute("x"));
        double y = Double.parseDouble(element.getAttribute("y"));
        return new Geometry(x - ownerWidth / 2, y - ownerHeight / 2,
                number(element, "width"), number(element, "height"));
    }

    private static double number(Element element, String name) {
        String value = element.getAttribute(name);
        return value.length() == 0 ? 0 : Double.parseDouble(value);
    }
}
