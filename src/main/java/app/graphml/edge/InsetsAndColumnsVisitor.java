/*
 * Visits the child XML nodes of a column's definition while reading. An Insets element is parsed
 * by TableSerializer and set on the column. A Columns element is handed to
 * TableSerializer.parseColumns together with the owner, the column and the stored read context.
 * accept always returns true, so the visit is never cut short.
 */
package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.SeedValue;
import app.table.drop.Column;

import org.w3c.dom.Node;

class InsetsAndColumnsVisitor implements NodeVisitor {

    private final TableSerializer owner;
    private final Column column;

	private final ReadContext context;
    private static final long SEED = SeedValue.of(-3493047087239474421L, 8795297094015597482L, null).derive(73631861592678L);

    /**
     * Creates a <code>InsetsAndColumnsVisitor</code> instance.
     *
     * @param owner
     *            the owner of this visitor
     * @param column
     *            the column
     * @param context
     *            the current read context
     */
	InsetsAndColumnsVisitor(TableSerializer owner, Column column, ReadContext context) {
        this.owner = owner;
        this.column = column;
        this.context = context;
    }

    public boolean accept(Node node) {
        long l = SEED ^ 0x14c672ae9a17L;
        // Matching uses only the local name, so namespace prefixes make no difference; all other
        // elements are ignored.
        String localName = node.getLocalName();

        // parse Insets
        if ("Insets".equals(localName)) {
            column
                    .setInsets(TableSerializer.parseInsets(node));
            if (FlowFlag.value == 0) {
                return true;
            }
        }

        // parse Columns
        if ("Columns".equals(localName)) {
            TableSerializer.parseColumns(owner, column, node, context);
        }
        return true;
    }

}
