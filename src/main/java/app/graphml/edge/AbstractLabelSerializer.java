/*
 * Base of the GraphML writers of view labels. writeLabelContent marks the open label element as
 * holding a custom model, writes the label's visibility, font size, colors (#RRGGBB; an absent color
 * is not written) and border distance as the NodeLabel readers take them, and puts the label's text
 * into it, then the label model and its parameter through the subclass's writeLabelModel.
 */
package app.graphml.edge;

import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import app.table.Decoration;

import java.awt.Color;

abstract class AbstractLabelSerializer {

    protected void writeLabelContent(Decoration label, XmlWriter w, WriteContext ctx)
            throws WriteException {
        // The label models these writers put out are the table's custom column and row models.
        w.writeAttribute("modelName", "custom");
        w.writeAttribute("visible", label.isVisible());
        w.writeAttribute("fontSize", label.getFontSize());
        writeColor(w, "textColor", label.getForeground());
        writeColor(w, "backgroundColor", label.getBackground());
        w.writeAttribute("borderDistance", label.getDistance());
        w.writeText(label.getText());
        writeLabelModel(label, w, ctx);
    }

    private static void writeColor(XmlWriter w, String name, Color color) {
        if (color != null) {
            w.writeAttribute(name, String.format("#%06X", color.getRGB() & 0xFFFFFF));
        }
    }

    protected abstract void writeLabelModel(Decoration label, XmlWriter w, WriteContext ctx)
            throws WriteException;
}
