/*
 * Base of the GraphML writers of view labels. writeLabelContent marks the open label element as
 * holding a custom model and puts the label's text into it, then the label model and its
 * parameter through the subclass's writeLabelModel.
 */
package app.graphml.edge;

import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import app.table.Decoration;

abstract class AbstractLabelSerializer {

    protected void writeLabelContent(Decoration label, XmlWriter w, WriteContext ctx)
            throws WriteException {
        // The label models these writers put out are the table's custom column and row models.
        w.writeAttribute("modelName", "custom");
        w.writeText(label.getText());
        writeLabelModel(label, w, ctx);
    }

    protected abstract void writeLabelModel(Decoration label, XmlWriter w, WriteContext ctx)
            throws WriteException;
}
