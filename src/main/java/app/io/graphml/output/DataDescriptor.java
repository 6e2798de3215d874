/*
 * One attribute of a GraphML key definition: its name, its namespace (null for none) and its value.
 */
package app.io.graphml.output;

public class DataDescriptor {
    private final String name;
    private final String namespace;
    private final String value;

    public DataDescriptor(String name, String namespace, String value) {
        this.name = name;
        this.namespace = namespace;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getValue() {
        return value;
    }
}
