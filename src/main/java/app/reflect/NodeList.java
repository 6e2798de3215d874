/*
 * An ItemList of nodes.
 */
package app.reflect;

public class NodeList extends ItemList {
}
