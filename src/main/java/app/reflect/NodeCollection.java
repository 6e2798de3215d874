/*
 * An ordered collection of nodes that keeps every node added to it, repeats included.
 */
package app.reflect;

public class NodeCollection extends NodeList {
}
