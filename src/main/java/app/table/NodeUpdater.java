/*
 * Is handed the end nodes of the edges a RouteBase works on, with those edges.
 */
package app.table;

import java.util.Set;

public interface NodeUpdater {
    void apply(Set nodes, Set edges);
}
