/*
 * A NodeMap that is written per node with setBool; MapFactory hands these out.
 */
package app.reflect;

public class MutableNodeMap extends NodeMap {
    public void setBool(Object node, boolean value) {
        setValue(node, value);
    }
}
