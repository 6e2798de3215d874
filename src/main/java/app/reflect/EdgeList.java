/*
 * An ItemList of edges.
 */
package app.reflect;

public class EdgeList extends ItemList {
    public EdgeCursor edges() {
        return new EdgeCursor(toList());
    }
}
