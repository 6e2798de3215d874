/*
 * Routing data of one edge: the ports its source end and its target end may use.
 */
package app.edge.routing;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo {
    private final List sourcePorts = new ArrayList();
    private final List targetPorts = new ArrayList();

    /**
     * Returns the live list of ports of the source end (true) or of the target end (false).
     */
    public List getPorts(boolean source) {
        return source ? sourcePorts : targetPorts;
    }
}
