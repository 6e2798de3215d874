/*
 * Applies what a GraphML element says to a label.
 */
package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.Decoration;

import org.w3c.dom.Node;

interface ElementApplier {
    void apply(Decoration label, Node xml, ReadContext context);
}
