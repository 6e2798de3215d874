/*
 * A DataMap whose keys are nodes.
 */
package app.reflect;

public class NodeMap extends DataMap {
    public void setBool(Object node, boolean value) {
        setValue(node, value);
    }
}
