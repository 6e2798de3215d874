package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.io.graphml.input.ReadException;
import app.io.graphml.input.ValueSource;

import org.w3c.dom.Node;

/**
 * Declares a two-way contract for values stored as XML. writeNode handles an XML node, and
 * readValue builds an object of the requested type from a ValueSource. Both take an encoding
 * string, and failures while reading surface as ReadException.
 */
public interface NodeValueSerializer {
    /**
     * Handles the given xml node.
     * 
     * @param node
     *            the xml node
     */
    void writeNode(String encoding, Node node);

    /**
     * Returns an object read from <code>source</code>.
     * 
     * @param source
     *            the source of the value
     * @param type
     *            the desired object type
     * @param context
     *            the current read context
     * @throws ReadException
     *             if reading fails
     */
    Object readValue(String encoding, ValueSource source,
            Class type, ReadContext context) throws ReadException;

}
