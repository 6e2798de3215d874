/*
 * The GraphML serializer of table nodes. For writing it holds the class, loaded by name on first
 * use, under which a write context keeps the IdProvider of the columns and rows.
 */
package app.graphml.edge;

public class TableSerializer {
    static Class idProviderClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
