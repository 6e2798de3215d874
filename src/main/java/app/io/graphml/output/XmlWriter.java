/*
 * Writes XML through the JDK's StAX stream writer into any java.io.Writer. Each namespace gets a
 * prefix of its own (n0, n1, ...) where it is first used. Stream errors surface as
 * IllegalStateException. The write methods return the writer, so calls can be chained.
 */
package app.io.graphml.output;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import java.io.Writer;

public class XmlWriter {
    private final XMLStreamWriter out;
    private int prefixCount;

    public XmlWriter(Writer writer) {
        try {
            out = XMLOutputFactory.newFactory().createXMLStreamWriter(writer);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public XmlWriter writeStartElement(String localName, String namespace) {
        try {
            String prefix = out.getPrefix(namespace);
            if (prefix != null) {
                out.writeStartElement(prefix, localName, namespace);
            } else {
                prefix = "n" + prefixCount++;
                out.writeStartElement(prefix, localName, namespace);
                out.writeNamespace(prefix, namespace);
            }
            return this;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public XmlWriter writeAttribute(String name, String value) {
        try {
            out.writeAttribute(name, value);
            return this;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public XmlWriter writeAttribute(String name, boolean value) {
        return writeAttribute(name, String.valueOf(value));
    }

    public XmlWriter writeAttribute(String name, double value) {
        return writeAttribute(name, String.valueOf(value));
    }

    public XmlWriter writeAttribute(String name, int value) {
        return writeAttribute(name, String.valueOf(value));
    }

    public XmlWriter writeEndElement() {
        try {
            out.writeEndElement();
            return this;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes open elements and pushes everything written to the underlying writer.
     */
    public void flush() {
        try {
            out.writeEndDocument();
            out.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes text as content of the open element.
     */
    public XmlWriter writeText(String text) {
        try {
            out.writeCharacters(text);
            return this;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }
}
