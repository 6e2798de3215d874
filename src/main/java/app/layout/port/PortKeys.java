/*
 * Data provider keys for ports: per node, its NodePort array.
 */
package app.layout.port;

public final class PortKeys {
    public static final Object PORTS_KEY = "PortKeys.PORTS_KEY";

    private PortKeys() {
    }
}
