/*
 * The kind of item a GraphML key applies to, as written in the key's for attribute.
 */
package app.io.graphml;

public final class KeyScope {
    public static final KeyScope GRAPH = new KeyScope("graph");

    private final String name;

    private KeyScope(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
