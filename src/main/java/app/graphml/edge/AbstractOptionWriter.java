/*
 * Base of the writers that put options of a GraphML element out as attributes.
 */
package app.graphml.edge;

import app.io.graphml.output.XmlWriter;

abstract class AbstractOptionWriter {
    protected final XmlWriter writer;

    AbstractOptionWriter(XmlWriter writer) {
        this.writer = writer;
    }
}
