/*
 * Reads the colors of a label's style from GraphML attributes written as #RRGGBB. An absent
 * attribute gives the fallback color it was made with (null: leave the label's color as it is).
 */
package app.graphml.edge;

import java.awt.Color;

import org.w3c.dom.Element;

final class LabelStyleReader {
    private final Color fallback;

    LabelStyleReader(Color fallback) {
        this.fallback = fallback;
    }

    Color readColor(Element element, String attribute) {
        String value = element.getAttribute(attribute);
        return value.length() == 0 ? fallback : Color.decode(value);
    }
}
