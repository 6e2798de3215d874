/*
 * Looks at the nodes of a walk over a GraphML element's children (ElementWalker); returning false
 * stops the walk.
 */
package app.graphml.edge;

import org.w3c.dom.Node;

interface NodeFilter {
    boolean acceptNode(Node node);
}
