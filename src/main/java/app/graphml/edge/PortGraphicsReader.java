/*
 * Reads a port's Graphics element, as PortGraphicsSerializer writes it: the configuration through
 * its ConfigurationAttributeReader, then the selected flag.
 */
package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.Port;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortGraphicsReader {
    private final PortAttributeReader configurationReader = new ConfigurationAttributeReader(this);

    public void readGraphics(Port port, Node graphics, ReadContext context) {
        configurationReader.applyConfiguration(port, graphics, context);
        String selected = ((Element) graphics).getAttribute("selected");
        if (selected.length() > 0) {
            port.select(Boolean.valueOf(selected).booleanValue());
        }
    }
}
