/*
 * Base of the node realizers of a view: keeps the view settings it draws nodes with and the flag
 * its subclass passes (false for DefaultNodeRealizer).
 */
package app.table;

public abstract class AbstractNodeRealizer {
    final RealizerSettings settings;
    final boolean flag;

    protected AbstractNodeRealizer(RealizerSettings settings, boolean flag) {
        this.settings = settings;
        this.flag = flag;
    }
}
