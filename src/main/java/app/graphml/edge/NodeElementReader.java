package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.NodeItem;

import org.w3c.dom.Node;

/**
 * Reads an xml element into a {@link NodeItem}.
 */
public interface NodeElementReader {

    /**
     * Reads the given XML element for <code>target</code>.
     * 
     * @param element
     *            the xml element that needs to be parsed
     * @param target
     *            the target of the read values
     * @param ctx
     *            the current read context
     */
    void readElement(Node element, NodeItem target, ReadContext ctx);
}
