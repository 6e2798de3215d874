/*
 * Writes a node label whose placement is tied to a table column or row. writeNodeLabel opens the
 * NodeLabel element and hands the content to the inherited writeLabelContent. writeLabelModel
 * writes the LabelModel and ModelParameter elements. The columnModel flag is fixed at construction
 * and decides which model class the label's model and parameter are read through. Ids for the
 * owning column or row come from an id provider looked up in the write context.
 */
package app.graphml.edge;

import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import app.table.Decoration;
import app.table.SeedValue;
import app.table.drop.ColumnNodeLabelModel;
import app.table.drop.RowNodeLabelModel;

/**
 * <code>NodeLabelModelSerializer</code> is responsible for serializing model
 * and model parameter of the decoration from the column or row node label model
 * implementation
 * <p>
 * It expects <code>ColumnNodeLabelModel</code> or
 * <code>RowNodeLabelModel</code> for serialization
 *
 * </p>
 */
final class NodeLabelModelSerializer extends AbstractLabelSerializer {
    /**
     * whether the model is for column or row label model
     */
    private final boolean columnModel;
    private static final long SEED = SeedValue.of(-8027624870844549332L, 5644708775677424138L, null).derive(90829886049755L);

    /**
     * Creates a <code>NodeLabelModelSerializer</code> instance
     *
     * @param isColumnModel whether the model is for column or row model
     */
    NodeLabelModelSerializer(boolean isColumnModel) {
        this.columnModel = isColumnModel;
    }

    void writeNodeLabel(Decoration decoration, XmlWriter w, WriteContext ctx) throws WriteException {
        long l = SEED ^ 0x538e8e4f3a41L;
        w.writeStartElement("NodeLabel",
                "http://www.yworks.com/xml/graphml");

        // write the label content
        writeLabelContent(decoration, w, ctx);

        w.writeEndElement();
    }

    protected void writeLabelModel(Decoration decoration, XmlWriter w, WriteContext ctx) {
        long l = SEED ^ 0x2794f04f5203L;
        // The flag is read once, so every branch below sees the same value. When it is zero,
        // exactly one model element and one parameter element are written.
        int flag = FlowFlag.value;

        w.writeStartElement("LabelModel",
                "http://www.yworks.com/xml/graphml");

        if (columnModel) {
            w.writeStartElement("ColumnNodeLabelModel",
                    "http://www.yworks.com/xml/graphml");
            // The cast assumes the decoration's model matches the constructor flag; a mismatch
            // throws ClassCastException before the element is closed.
            w.writeAttribute("offset", ((ColumnNodeLabelModel) decoration.getLabelModel())
                    .getOffset());
            w.writeEndElement();

            // With a nonzero flag, the column branch also writes a row model element, casting the
            // same label model to RowNodeLabelModel.
            if (flag != 0) {
                w.writeStartElement(
                        "RowNodeLabelModel",
                        "http://www.yworks.com/xml/graphml");
                w.writeAttribute(
                        "offset",
                        ((RowNodeLabelModel) decoration.getLabelModel())
                                .getOffset());
                w.writeEndElement();
            }
        } else {
            w.writeStartElement("RowNodeLabelModel",
                    "http://www.yworks.com/xml/graphml");
            w.writeAttribute("offset", ((RowNodeLabelModel) decoration.getLabelModel())
                    .getOffset());
            w.writeEndElement();
        }
        w.writeEndElement();

        // The id provider class is resolved through TableSerializer's cached static field. refIds
        // is used without a null check, so the context must supply a provider.
        IdProvider refIds = (IdProvider) ctx
                .lookup(TableSerializer.idProviderClass == null
                        ? (TableSerializer.idProviderClass = TableSerializer.loadClass("app.graphml.edge.IdProvider"))
                        : TableSerializer.idProviderClass);

        // The same parameter object is passed to the static helpers of whichever model class the
        // flag selects.
        Object parameter = decoration.getModelParameter();

        w.writeStartElement("ModelParameter",
                "http://www.yworks.com/xml/graphml");
        if (columnModel) {
            w.writeStartElement(
                    "ColumnNodeLabelModelParameter",
                    "http://www.yworks.com/xml/graphml");
            w.writeAttribute("id", refIds.getId(ColumnNodeLabelModel
                    .getColumn(decoration)));
            w.writeAttribute("inside", ColumnNodeLabelModel.isInside(parameter));
            w.writeAttribute("verticalPosition", ColumnNodeLabelModel.getVerticalPosition(parameter));
            w.writeEndElement();

            // Closes ModelParameter and returns, so a column label writes only its column
            // parameter.
            if (flag == 0) {
                w.writeEndElement();
                return;
            }
        }

        // Reached for row labels, and for column labels when the flag is nonzero; the call after
        // this element ends ModelParameter.
        w
                .writeStartElement(
                        "RowNodeLabelModelParameter",
                        "http://www.yworks.com/xml/graphml");
        w.writeAttribute("id", refIds.getId(RowNodeLabelModel
                .getRow(decoration)));
        w.writeAttribute("inside", RowNodeLabelModel.isInside(parameter));
        w.writeAttribute("horizontalPosition", RowNodeLabelModel.getHorizontalPosition(parameter));
        w.writeEndElement();
        // parameters
        w.writeEndElement();
    }

}
