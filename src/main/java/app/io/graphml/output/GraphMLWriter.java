/*
 * The XmlWriter under the names that element processors and edge serializers call.
 */
package app.io.graphml.output;

import java.io.Writer;

/**
 * Each method forwards to the XmlWriter method of the same kind and returns this as a
 * GraphMLWriter, so a chain such as startElement(...).attribute(...).endElement() keeps this
 * class's names; stream errors still surface as IllegalStateException.
 */
public class GraphMLWriter extends XmlWriter {
    public GraphMLWriter(Writer writer) {
        super(writer);
    }

    /**
     * Reuses the prefix already bound to the namespace, else binds the next n-prefix on this
     * element.
     */
    public GraphMLWriter startElement(String localName, String namespace) {
        writeStartElement(localName, namespace);
        return this;
    }

    public GraphMLWriter attribute(String name, String value) {
        writeAttribute(name, value);
        return this;
    }

    public GraphMLWriter attribute(String name, boolean value) {
        writeAttribute(name, value);
        return this;
    }

    public GraphMLWriter attribute(String name, double value) {
        writeAttribute(name, value);
        return this;
    }

    public GraphMLWriter attribute(String name, int value) {
        writeAttribute(name, value);
        return this;
    }

    public GraphMLWriter endElement() {
        writeEndElement();
        return this;
    }
}
