/*
 * Writes a port's graphics settings as one Graphics element that carries the port's configuration
 * name and selected flag. The base class calls writeInstance only for Port values, and getTypeName
 * supplies the portgraphics value for the type descriptor.
 */
package app.graphml.edge;

import app.io.graphml.output.WriteContext;
import app.io.graphml.output.XmlWriter;
import app.table.Port;
import app.table.SeedValue;

/**
 * <code>PortGraphicsSerializer</code> is used for serializing the graphics
 * configuration of a port.
 *
 */
public class PortGraphicsSerializer extends AbstractDataSerializer {
    private static final long SEED = SeedValue.of(8600883597887679442L, -3733168688206010257L, null).derive(7691127784774L);

    public PortGraphicsSerializer() {
        super();
    }

    protected String getTypeName() {
        long l = SEED ^ 0x206cd3268595L;
        return "portgraphics";
    }

    /**
     * @see AbstractDataSerializer#writeInstance(Port, XmlWriter, WriteContext)
     */
    protected void writeInstance(Port instance, XmlWriter w, WriteContext context) {
        long l = SEED ^ 0x32c6e1a80ab4L;

        // The element has no content: both settings are written as attributes before it is closed.
        w.writeStartElement("Graphics", "http://www.yworks.com/xml/graphml");

        // write the configuration attribute
        w.writeAttribute("configuration", instance.getConfiguration());

        // write the selected attribute
        w.writeAttribute("selected", instance.isSelected());

        w.writeEndElement();
    }

}
