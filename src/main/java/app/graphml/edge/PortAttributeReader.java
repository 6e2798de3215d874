/*
 * Reads one attribute of a port's GraphML Graphics element into the port.
 */
package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.Port;

import org.w3c.dom.Node;

interface PortAttributeReader {
    void applyConfiguration(Port port, Node node, ReadContext context);
}
