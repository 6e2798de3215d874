/*
 * Supplies the element tag and node class for one node serializer. The class is looked up by name
 * on first request and kept in a static field, so later calls skip the lookup.
 */
package app.graphml.edge;

import app.table.SeedValue;

public class ProxyAutoBoundsNodeSerializer extends AbstractNodeSerializer {
    private static final long SEED = SeedValue.of(-5488249302078862468L, 1909447321400314313L, null).derive(17936080377935L);

    public String getTagName() {
        long l = SEED ^ 0x46d791034a52L;
        return "ProxyAutoBoundsNode";
    }

    static Class nodeClass;

    public Class getNodeClass() {
        long l = SEED ^ 0x45a7d3f53808L;
        return nodeClass != null ? nodeClass : (nodeClass = loadClass("app.graph.layout.GroupNode"));
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Turns the checked lookup failure into an Error, so callers need no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
