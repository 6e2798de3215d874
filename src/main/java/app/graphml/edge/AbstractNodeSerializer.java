/*
 * Base of the GraphML serializers of view nodes: a subclass names the element tag and the node
 * class it serves.
 */
package app.graphml.edge;

public abstract class AbstractNodeSerializer {

    public abstract String getTagName();

    public abstract Class getNodeClass();
}
