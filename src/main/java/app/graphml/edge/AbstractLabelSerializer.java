/*
 * Base of the GraphML writers of view labels. writeLabelContent puts the label's text into the
 * open label element, then the label model and its parameter through the subclass's
 * writeLabelModel.
 */
package app.graphml.edge;

import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import app.table.Decoration;

abstract class AbstractLabelSerializer {

    protected void writeLabelContent(Decoration label, XmlWriter w, WriteContext ctx)
            throws WriteException {
        w.writeText(label.getText());
        writeLabelModel(label, w, ctx);
    }

    protected abstract void writeLabelModel(Decoration label, XmlWriter w, WriteContext ctx)
            throws WriteException;
}
