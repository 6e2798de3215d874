/*
 * The type of the values written under a GraphML key.
 */
package app.io.graphml.output;

public final class KeyType {
    /** Values written as XML content rather than as plain text. */
    public static final KeyType COMPLEX = new KeyType("complex");

    private final String name;

    private KeyType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
