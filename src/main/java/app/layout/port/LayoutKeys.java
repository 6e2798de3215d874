/*
 * Data provider keys for edge ends in routing: per edge, the port data object of each end and
 * the selector flag of each end.
 */
package app.layout.port;

public final class LayoutKeys {
    public static final Object SOURCE_PORT_DATA = "LayoutKeys.SOURCE_PORT_DATA";
    public static final Object TARGET_PORT_DATA = "LayoutKeys.TARGET_PORT_DATA";
    public static final Object SOURCE_SELECTOR = "LayoutKeys.SOURCE_SELECTOR";
    public static final Object TARGET_SELECTOR = "LayoutKeys.TARGET_SELECTOR";

    private LayoutKeys() {
    }
}
