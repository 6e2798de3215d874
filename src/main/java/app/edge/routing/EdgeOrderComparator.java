/*
 * Orders edges for routing: edges in a shorter distance class come first, then edges with a higher
 * port rank, then the shorter straight-line distance. The constructor ranks every edge once from
 * its source and target ports. Distances are measured from node locations on each compare call.
 */
package app.edge.routing;

import app.geom.CoordinatePair;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.util.Graphs;
import app.layout.port.LayoutGraph;
import app.layout.port.Port;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Comparator that orders edges by distance class, port constraints and distance.
 */
class EdgeOrderComparator implements Comparator
{
    private static final int SHORT_DISTANCE = 100;
    private static final int LONG_DISTANCE = 1000;
    private final DataMap edgeRank;
    private final LayoutGraph layout;

    /**
     * Creates a new comparator instance for the given context and graph.
     */
    public EdgeOrderComparator(LayoutGraph graph, RoutingContext context)
    {
        layout = graph;
        edgeRank = Graphs.newDataMap();
        for(EdgeCursor ec = graph.edges(); ec.hasNext(); ec.advance())
        {
            Edge edge = ec.current();
            RouteInfo info = context.getRoute(edge);
            List sourcePorts = info.getPorts(true);
            List targetPorts = info.getPorts(false);
            final int sourceClass = classifyPorts(sourcePorts);
            final int targetClass = classifyPorts(targetPorts);
            // The rank is the sum of both end classes, 0 to 6; flexible ports at the source (3)
            // and a fixed one at the target (1) give 4.
            final int rank = sourceClass + targetClass;
            edgeRank.put(edge, rank);
        }

    }

    private int classifyDistance(double distance)
    {
        // Below 100 gives 3, below 1000 gives 2, and anything longer gives 1.
        return distance < SHORT_DISTANCE ? 3 : distance < LONG_DISTANCE ? 2 : 1;
    }

    private int classifyPorts(List ports)
    {
    	boolean fixed = false;
        if(ports != null && !ports.isEmpty())
        {

            for(Iterator it = ports.iterator(); it.hasNext();)
            {
                Port p = (Port)it.next();
                int side = p.getSide();
                // A port on side 255 makes the whole end count as 0 at once, whatever the other
                // ports are.
                if(side == 255)
                    return 0;
                if(!p.isFlexible())
                    fixed = true;
            }

            // All flexible ports give 3, any fixed port gives 1, and no ports give 0.
            return !fixed ? 3 : 1;
        } else
        {
            return 0;
        }
    }

    /**
     * Compares two edges so that the order of a routing operation can be decided.
     */
    public int compare(Object o1, Object o2)
    {
        Edge edge1 = (Edge)o1;
        Edge edge2 = (Edge)o2;
        final double distance1 = CoordinatePair.distance(layout.getLocation(edge1.source()), layout.getLocation(edge1.target()));
        final double distance2 = CoordinatePair.distance(layout.getLocation(edge2.source()), layout.getLocation(edge2.target()));
        final int class1 = classifyDistance(distance1);
        final int class2 = classifyDistance(distance2);
        // Higher classes sort first: an edge 50 long (class 3) comes before one 500 long (class
        // 2), so compare returns -1 when the shorter edge is first.
        if(class1 < class2)
            return 1;
        if(class2 < class1)
            return -1;
        final int rank1 = edgeRank.getInt(edge1);
        final int rank2 = edgeRank.getInt(edge2);
        if(rank1 < rank2)
            return 1;
        if(rank2 < rank1)
            return -1;
        // With equal class and rank, the shorter edge comes first, and equal distances compare as
        // 0.
        if(distance1 < distance2)
            return -1;
        return distance2 < distance1 ? 1 : 0;
    }
}
