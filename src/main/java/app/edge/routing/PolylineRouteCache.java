/*
 * Bundles edges that share the same port data object at a common source or target node, so the
 * router handles each bundle as one group. install checks for port data and, in installRouting,
 * groups the edges. It then swaps the layout's selector, mapping and port data entries for
 * providers built on this stage, and registers a cost for each edge; uninstall puts the saved
 * entries back. During routing, onPrepare gathers each group's bends once, onUpdate tracks the
 * current edge's group and drops the point caches when it changes, and onBefore reroutes that
 * group's points. routeEdges then writes the cached points back into paths and merges paths with a
 * shared start.
 */
package app.edge.routing;

import app.layout.port.Bends;
import app.layout.port.LayoutGraph;
import app.layout.port.LayoutKeys;
import app.layout.port.Port;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.EdgeQueue;
import app.reflect.TreeNode;
import app.table.Keys;
import app.util.Graphs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Routing stage that routes edges sharing source or target port data as groups.
 */
class PolylineRouteCache extends RoutingStage {
	/**
	 * Maps a bend point to the point that stands in for it; filled by routeGroup and read by
	 * collectPoints, updateBendPoints, applyCachedBends and findSolution.
	 */
	private final HashMap mappedPoints = new HashMap();
	/**
	 * Per bend path, the original points that collectPoints replaced with a mapped point, so
	 * updateBendPoints can swap them inside that path later.
	 */
	private final HashMap pendingPoints = new HashMap();
	/**
	 * True for edges grouped at their target; their bends are cleared both when grouping is
	 * installed and when it is restored.
	 */
	private DataMap targetGroupedEdges;
	/**
	 * Group of the edge being routed, or null; onUpdate compares it with previousGroup to decide
	 * whether the caches survive.
	 */
	private NodeGroup currentGroup;
	private NodeGroup previousGroup;
	private boolean enabled;
	/**
	 * Layout entries replaced by installRouting, kept so restoreDescriptors can put them back;
	 * null means the key had no entry to restore.
	 */
	private EdgeMap savedSourcePortData;
	private EdgeMap savedTargetPortData;
	private EdgeMap savedSourceSelector;
	private EdgeMap savedTargetSelector;
	private EdgeMap savedTargetMapping;
	private EdgeMap savedNodeGroup;
	private EdgeMap savedLayoutDescriptor;
	private static final long KEY;

	protected void install(RoutingContext context) {
		super.install(context);
		LayoutGraph layout = context.getLayout();
		// Grouping is set up only when at least one of the two port data maps exists; every
		// callback checks enabled and does nothing otherwise.
		this.enabled = layout.getData(LayoutKeys.SOURCE_PORT_DATA) != null || layout.getData(LayoutKeys.TARGET_PORT_DATA) != null;
		if(this.enabled) {
			this.installRouting();
		}

	}

	protected void uninstall() {
		if(this.enabled) {
			// Only an enabled stage replaced layout entries, so only it restores them and resets
			// the caches and group tracking.
			this.restoreDescriptors();
			this.clearCaches();
			this.previousGroup = null;
			this.currentGroup = null;
		}

		super.uninstall();
	}

    /**
     * Groups the edges by shared port data, replaces the port data providers
     * and registers the edge layout descriptors.
     */
    private void installRouting()
    {
        final LayoutGraph layout = getContext().getLayout();
        final EdgeMap source = layout.getData(LayoutKeys.SOURCE_PORT_DATA);
        final EdgeMap target = layout.getData(LayoutKeys.TARGET_PORT_DATA);

        // groupKey maps each grouped edge to its canonical NodeGroup and is published under
        // GROUP_KEY, where onPrepare, onUpdate and collectEdgeGroups look it up.
        final DataMap groupKey = Graphs.newDataMap();
        final HashMap groups = new HashMap();
        layout.setData(RouteKeys.GROUP_KEY, groupKey);


        // Edges grouped at their target; below, their bends are cleared and they are marked in
        // targetGroupedEdges.
        final EdgeList targetGrouped = new EdgeList();
        for(EdgeCursor ec = layout.edges(); ec.hasNext(); ec.advance())
        {
            Edge edge = ec.current();
            NodeGroup group = null;
            // Source grouping wins: target data is checked only when the edge found no partner at
            // its source. Example: two out-edges of node n holding the same port data object form
            // one group keyed by n, that object and false.
            if(source != null && source.get(edge) != null)
            {
                Object dp = source.get(edge);
                if(hasSharedValue(edge, dp, source, true))
                    group = new NodeGroup(edge.source(), dp, false);

            }
            if(group == null && target != null && target.get(edge) != null)
            {
                Object dp = target.get(edge);
                if(hasSharedValue(edge, dp, target, false))
                {
                    group = new NodeGroup(edge.target(), dp, true);
                    targetGrouped.add(edge);
                }
            }
            if(group != null)
            {
                // NodeGroup instances are matched by equality, so the first one created for a key
                // stays canonical, later equal copies are dropped, and every member edge lands in
                // its edge list.
                if(groups.containsKey(group))
                    group = (NodeGroup)groups.get(group);
                else
                    groups.put(group, group);
                NodeGroup.getEdges(group).add(edge);
                groupKey.put(edge, group);
            }
        }

        targetGroupedEdges = Graphs.newDataMap();
        for(EdgeCursor ec = targetGrouped.edges(); ec.hasNext(); ec.advance())
        {
            Edge edge = ec.current();
            // Both the layout's bends and the Bends holder are cleared, so target-grouped edges
            // start without an old route.
            layout.clearBends(edge);
            Bends.clear(layout.getBends(edge));
            targetGroupedEdges.put(edge, true);
        }

        // The current entries are saved before being overwritten; the static accessors at the end
        // of this class expose them to other classes in the package.
        savedSourceSelector = layout.getData(LayoutKeys.SOURCE_SELECTOR);
        savedTargetSelector = layout.getData(LayoutKeys.TARGET_SELECTOR);
        savedTargetMapping = layout.getData(Port.TARGET_MAPPING);
        savedNodeGroup = layout.getData(Port.NODE_GROUPS);
        savedSourcePortData = source;
        savedTargetPortData = target;
        savedLayoutDescriptor = layout.getData("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
        layout.setData(LayoutKeys.SOURCE_SELECTOR, new SourceSelectorProvider(this));
        layout.setData(LayoutKeys.TARGET_SELECTOR, new TargetSelectorProvider(this));
        layout.setData(Port.TARGET_MAPPING, new TargetMappingProvider(this));
        layout.setData(Port.NODE_GROUPS, new NodeGroupsProvider(this));
        layout.setData(LayoutKeys.SOURCE_PORT_DATA, new SourcePortDataProvider(this));
        layout.setData(LayoutKeys.TARGET_PORT_DATA, new TargetPortDataProvider(this));
        // Grouped edges get a BundledEdgeCost that wraps the router's cost and the selected flag;
        // other edges keep the router's cost as it is.
        final DataMap edgeMap = Graphs.newDataMap();
        for(EdgeCursor ec = layout.edges(); ec.hasNext(); ec.advance())
        {
            Edge edge = ec.current();
            final EdgeCost defCost = getContext().getRouter().getCost(edge);
            if(groupKey.get(edge) != null)
                edgeMap.put(edge, new BundledEdgeCost(this, defCost, edge, targetGroupedEdges.getBool(edge)));
            else
                edgeMap.put(edge, defCost);
        }

        layout.setData("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", edgeMap);
    }

    /**
     * Checks whether another edge at the source node (if checkSource is true)
     * or at the target node (otherwise) has the same value in the given map.
     */
    private static boolean hasSharedValue(Edge edge, Object dp, EdgeMap map, boolean checkSource)
    {
        // Looks at out-edges of the source or in-edges of the target and compares by identity, so
        // equal but distinct port data objects don't count as shared. An edge alone at its node
        // returns false and stays ungrouped.
        for(EdgeCursor ec = checkSource ? edge.source().outEdges() : edge.target().inEdges(); ec.hasNext(); ec.advance())
        {
            Edge alt = ec.current();
            if(alt != edge && map.get(alt) == dp)
                return true;
        }

        return false;
    }

	private void restoreDescriptors() {
		LayoutGraph layout = this.getContext().getLayout();
		// Each key gets back its saved map, or is removed when none was saved, so no provider
		// installed by installRouting stays on the layout.
		if(this.savedSourceSelector != null) {
			layout.setData(LayoutKeys.SOURCE_SELECTOR, this.savedSourceSelector);
			this.savedSourceSelector = null;
		} else {
			layout.removeData(LayoutKeys.SOURCE_SELECTOR);
		}

		if(this.savedTargetSelector != null) {
			layout.setData(LayoutKeys.TARGET_SELECTOR, this.savedTargetSelector);
			this.savedTargetSelector = null;
		} else {
			layout.removeData(LayoutKeys.TARGET_SELECTOR);
		}

		if(this.savedTargetMapping != null) {
			layout.setData(Port.TARGET_MAPPING, this.savedTargetMapping);
			this.savedTargetMapping = null;
		} else {
			layout.removeData(Port.TARGET_MAPPING);
		}

		if(this.savedNodeGroup != null) {
			layout.setData(Port.NODE_GROUPS, this.savedNodeGroup);
			this.savedNodeGroup = null;
		} else {
			layout.removeData(Port.NODE_GROUPS);
		}

		if(this.savedSourcePortData != null) {
			layout.setData(LayoutKeys.SOURCE_PORT_DATA, this.savedSourcePortData);
			this.savedSourcePortData = null;
		} else {
			layout.removeData(LayoutKeys.SOURCE_PORT_DATA);
		}

		if(this.savedTargetPortData != null) {
			layout.setData(LayoutKeys.TARGET_PORT_DATA, this.savedTargetPortData);
			this.savedTargetPortData = null;
		} else {
			layout.removeData(LayoutKeys.TARGET_PORT_DATA);
		}

		if(this.savedLayoutDescriptor != null) {
			layout.setData("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", this.savedLayoutDescriptor);
			this.savedLayoutDescriptor = null;
		} else {
			layout.removeData("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
		}

		// Target-grouped edges lose their bends again before grouping ends.
		EdgeCursor ec = layout.edges();

		while(ec.hasNext()) {
			Edge edge = ec.current();
			if(this.targetGroupedEdges.getBool(edge)) {
				layout.clearBends(edge);
				Bends.clear(layout.getBends(edge));
			}

			ec.advance();
		}

		// With GROUP_KEY removed, onPrepare finds no group map on later calls.
		layout.removeData(RouteKeys.GROUP_KEY);
		this.targetGroupedEdges = null;
	}

	protected void onPrepare(RouteContext context) {
		super.onPrepare(context);
		if(this.enabled) {
			RoutingContext ctx = this.getContext();
			LayoutGraph graph = ctx.getLayout();
			EdgeMap emap = graph.getData(RouteKeys.GROUP_KEY);
			if(emap != null) {
				// groups removes duplicates by equality, while ordered keeps the order in which groups
				// first appear among the context's edges.
				HashSet groups = new HashSet();
				ArrayList ordered = new ArrayList(2);

				EdgeCursor ec;
				NodeGroup ngroup;
				for(ec = context.edges(); ec.hasNext(); ec.advance()) {
					ngroup = (NodeGroup)emap.get(ec.current());
					if(ngroup != null && groups.add(ngroup)) {
						ordered.add(ngroup);
					}
				}

				EdgeCost defaultCost = ctx.getRouter().getDefaultCost();
				Iterator it = ordered.iterator();

				while(it.hasNext()) {
					ngroup = (NodeGroup)it.next();
					// The done flag makes this run once per group, even when onPrepare is called
					// again for the same groups.
					if(!NodeGroup.isDone(ngroup)) {
						// maxMargin ends as the largest margin in the group: the target margin for
						// target-grouped edges, the source margin for the others; margins 4 and 10
						// give 10.
						double maxMargin = 0.0D;

						Edge edge;
						for(int i = 0; i < NodeGroup.getEdges(ngroup).size(); ++i) {
							edge = (Edge)NodeGroup.getEdges(ngroup).get(i);
							boolean atTarget = this.targetGroupedEdges.getBool(edge);
							// A missing saved descriptor, or a missing entry in it, falls back to
							// the router's default cost.
							EdgeCost cost = this.savedLayoutDescriptor != null?(EdgeCost)this.savedLayoutDescriptor.get(edge) == null?defaultCost:(EdgeCost)this.savedLayoutDescriptor.get(edge):defaultCost;
							maxMargin = Math.max(maxMargin, atTarget?cost.getTargetMargin():cost.getSourceMargin());
						}

						NodeGroup.setMaxCost(ngroup, maxMargin);
						for(int i = 0; i < NodeGroup.getEdges(ngroup).size(); ++i) {
							edge = (Edge)NodeGroup.getEdges(ngroup).get(i);
							// Only edges the router doesn't hold fixed add points, and points
							// whose node is a group member of the edge's target are left out.
							if(!ctx.getRouter().isFixed(edge, graph)) {
								HandleHandler handler = context.getBendMapping().getHandler(edge);
								if(handler != null && handler.path != null) {
									ArrayList points = handler.path.getPoints();

									for(int hc = 0; hc < points.size(); ++hc) {
										BendPoint bp = (BendPoint)points.get(hc);
										if(!this.isGroupMember(bp.getNode(), edge.target())) {
											ngroup.addBend(bp);
										}
									}
								}
							}
						}

						NodeGroup.setDone(ngroup, true);
					}
				}

			}
		}
	}

	protected void onUpdate(RouteContext context) {
		super.onUpdate(context);
		if(this.enabled) {
			EdgeMap emap = this.getContext().getLayout().getData(RouteKeys.GROUP_KEY);
			this.currentGroup = (NodeGroup)emap.get(context.currentEdge());
			// The caches hold points of one group only. They are dropped when the edge has no
			// group, when there was no previous group, or when the group changed. Edges A and B of
			// group G keep them; the next edge, of group H, clears them.
			if(this.currentGroup == null || this.previousGroup == null || !this.previousGroup.equals(this.currentGroup)) {
				this.clearCaches();
			}

			this.previousGroup = this.currentGroup;
		}
	}

	private void clearCaches() {
		this.mappedPoints.clear();
		this.pendingPoints.clear();
	}

	protected void onBefore(RouteContext context) {
		if(this.enabled) {
			// Only edges that belong to a group get their points rerouted.
			if(this.currentGroup != null) {
				this.routeGroup(context);
			}

		}
	}

	protected void routeEdges(RouteContext context) {
		if(this.enabled) {
			// Order matters: pending points are first swapped for their mapped points, then group
			// bend locations are copied onto mapped points, then paths with a shared start are
			// merged.
			List groups = this.collectEdgeGroups(context);
			this.updateBendPoints(groups);
			this.applyCachedBends(groups);
			this.assignBends(context, groups);
		}
	}

	private List collectEdgeGroups(RouteContext context) {
		HashSet groupSet = new HashSet();
		ArrayList groups = new ArrayList(2);
		EdgeMap emap = this.getContext().getLayout().getData(RouteKeys.GROUP_KEY);

		EdgeCursor ec;
		for(ec = context.edges(); ec.hasNext(); ec.advance()) {
			Edge edge = ec.current();
			// Each group is returned once, in the order its first edge appears; with no GROUP_KEY
			// map the list is empty.
			if(emap != null && emap.get(edge) != null && groupSet.add(emap.get(edge))) {
				groups.add(emap.get(edge));
			}
		}

		return groups;
	}

	private void updateBendPoints(List groups) {
		Iterator it = groups.iterator();

		while(it.hasNext()) {
			NodeGroup group = (NodeGroup)it.next();

			for(int e = 0; e < NodeGroup.getEdges(group).size(); ++e) {
				Edge edge = (Edge)NodeGroup.getEdges(group).get(e);
				BendPath path = this.getRouteContext().getBends().getPath(edge);
				if(path != null && this.pendingPoints.containsKey(path)) {
					List pending = (List)this.pendingPoints.get(path);

					for(int i = 0; i < pending.size(); ++i) {
						BendPoint bp = (BendPoint)pending.get(i);
						BendPoint mappedBp = (BendPoint)this.mappedPoints.get(bp);
						// The original point is replaced in place by its mapped point, and the
						// following point's predecessor is relinked so the chain no longer refers
						// to the replaced point; a last point has no successor to relink.
						int index = path.indexOf(bp);
						path.set(index, mappedBp);
						if(path.size() > index + 1) {
							path.get(index + 1).setPredecessor(mappedBp);
						}
					}
				}
			}
		}
	}

	private void applyCachedBends(List groups) {
		Iterator it = groups.iterator();

		while(it.hasNext()) {
			NodeGroup group = (NodeGroup)it.next();
			List bends = NodeGroup.getBends(group);
			if(!bends.isEmpty()) {
				for(Iterator i = bends.iterator(); i.hasNext(); ) {
					BendPoint bend = (BendPoint)i.next();
					// Each mapped point takes the current location of the group bend it stands
					// for.
					if(this.mappedPoints.containsKey(bend)) {
						((BendPoint)this.mappedPoints.get(bend)).setLocation(bend.getLocation());
					}
				}
			}
		}

	}

	private void assignBends(RouteContext context, List groups) {
		RouteFactory factory = this.getContext().getRouter().getRouteFactory();
		Iterator it = groups.iterator();

		while(it.hasNext()) {
			NodeGroup group = (NodeGroup)it.next();
			ArrayList edgeBends = new ArrayList(NodeGroup.getEdges(group).size());

			for(int i = 0; i < NodeGroup.getEdges(group).size(); ++i) {
				BendPath bends = context.getBends().getPath((Edge)NodeGroup.getEdges(group).get(i));
				// An edge without a path gets one from the bend mapping; if that also yields null,
				// the edge is skipped.
				if(bends == null) {
					bends = context.getBendMapping().createPath((Edge)NodeGroup.getEdges(group).get(i));
				}

				if(bends != null) {
					edgeBends.add(bends);
				}
			}

			// Each pass takes the first remaining path's first point and collects every path that
			// starts at that same point. It also takes paths starting on the same node with the
			// same orientation and, when an orientation is set, the same location. The first path
			// always matches itself, so each pass removes at least one path and the loop ends.
			while(!edgeBends.isEmpty()) {
				BendPoint currentBend = null;
				ArrayList segments = new ArrayList(edgeBends.size());
				ArrayList bendPaths = new ArrayList(edgeBends.size());

				BendPath path;
				BendPoint bp;
				for(int i = 0; i < edgeBends.size(); ++i) {
					path = (BendPath)edgeBends.get(i);
					bp = path.get(0);
					if(currentBend == null) {
						currentBend = bp;
						bendPaths.add(path);
						segments.add(context.getBendMapping().getHandler(path));
					} else if(currentBend.equals(bp) || currentBend.getNode().equals(bp.getNode()) && currentBend.getOrientation() == bp.getOrientation() && (currentBend.getOrientation() == null || currentBend.getLocation().equalsLocation(bp.getLocation()))) {
						segments.add(context.getBendMapping().getHandler(path));
						bendPaths.add(path);
					}
				}

				// Only starts shared by two or more paths are expanded, breadth first from a
				// SegmentNode over their handlers, until no node yields children.
				if(segments.size() > 1) {
					EdgeQueue queue = new EdgeQueue();
					queue.add(new SegmentNode(segments, 0, factory));

					while(!queue.isEmpty()) {
						EdgeQueue children = ((SegmentNode)queue.remove(0)).expand();
						if(children.size() > 0) {
							queue.append(children);
						}
					}
				}

				int count = edgeBends.size();
				// When every remaining path matched, a clear replaces the removeAll scan.
				if(count == bendPaths.size()) {
					edgeBends.clear();
				} else {
					edgeBends.removeAll(bendPaths);
				}
			}
		}
	}

	protected double getBendCost(BendPoint bend) {
		// While the current group has collected bends, the group penalty applies to every point
		// outside its excluded set; otherwise the point costs nothing.
		if(this.currentGroup != null && !NodeGroup.getBends(this.currentGroup).isEmpty() && !NodeGroup.getExcluded(this.currentGroup).contains(bend)) {
			return this.getRouteContext().getRouter().getConfig().getGroupPenalty();
		}

		return 0.0D;
	}

	protected void addGroupEdges(List list) {
		if(this.enabled && this.currentGroup != null) {
			Iterator it = NodeGroup.getBends(this.currentGroup).iterator();

			while(it.hasNext()) {
				BendPoint bend = (BendPoint)it.next();
				// Group bends are handed over unfixed.
				bend.setFixed(false);
				list.add(bend);
			}

		}
	}

	private void routeGroup(RouteContext context) {
		BendPath bendPath = context.getBends().getPath(context.currentEdge());
		if(bendPath != null) {
			ArrayList bends = new ArrayList(bendPath.size());
			HashMap mapping = new HashMap();
			this.collectPoints(context, bends, mapping);

			for(int i = 0; i < bends.size(); ++i) {
				BendPoint bp = (BendPoint)bends.get(i);
				BendPoint original = (BendPoint)mapping.get(bp);
				// bp is the point as used, possibly a mapped one, and original the point stored in
				// the path. If the route for original ends where original already lies, original
				// joins the group. Otherwise a copy of bp placed at the route's end replaces
				// original in the group and is recorded in mappedPoints against bp.
				Point end = this.findSolution(bendPath, original).getEndPoint();
				if(end.equalsLocation(original.getLocation())) {
					this.currentGroup.addBend(original);
				} else {
					BendPoint mappedBP = new BendPoint(bp);
					mappedBP.setLocation(end);
					this.mappedPoints.put(mappedBP, bp);
					this.currentGroup.removeBend(original);
					this.currentGroup.addBend(mappedBP);
				}
			}

		}
	}

	/**
	 * Returns the route of the given point, or of the pending point that was mapped to it.
	 */
	private Route findSolution(BendPath bendPath, BendPoint bendPoint) {
		HandleHandler handler = this.getRouteContext().getBendMapping().getHandler(bendPath);
		Route route = handler.getRoute(bendPoint);
		if(route != null) {
			return route;
		} else {
			// With no route for the point itself, this path's pending originals are searched for
			// one whose mapped point equals it; no match gives null.
			List bendPoints = (List)this.pendingPoints.get(bendPath);
			Iterator i = bendPoints.iterator();

			while(i.hasNext()) {
				BendPoint bp = (BendPoint)i.next();
				Object mappedPoint = this.mappedPoints.get(bp);
				if(mappedPoint.equals(bendPoint)) {
					return handler.getRoute(bp);
				}
			}

			return null;
		}
	}

	private void collectPoints(RouteContext context, List list, HashMap mapping) {
		BendPath bendPath = context.getBends().getPath(context.currentEdge());
		if(bendPath != null) {
			int num = bendPath.size();

			for(int i = 0; i < num; ++i) {
				BendPoint bp = bendPath.get(i);
				// Every point's cost is reset to zero, including the end points skipped next.
				bp.setCost(0.0D);
				Node node = bp.getNode();
				if(!context.isSourceNode(node) && !context.isTargetNode(node)) {
					// An interior point is replaced by its mapped point when one exists; the
					// original is then queued in pendingPoints for this path, and mapping links
					// the point used back to the original.
					BendPoint mappedBP = this.mappedPoints.containsKey(bp)?(BendPoint)this.mappedPoints.get(bp):bp;
					if(bp != mappedBP) {
						List pending = (List)this.pendingPoints.get(bendPath);
						if(pending == null) {
							pending = new ArrayList(3);
							this.pendingPoints.put(bendPath, pending);
						}

						pending.add(bp);
					}

					mapping.put(mappedBP, bp);
					list.add(mappedBP);
				}
			}

		}
	}

	private boolean isGroupMember(Node node, TreeNode parent) {
		List nodes = this.getForcedList(node);
		// The forced list is checked first, then the node list; a node with neither property is no
		// member.
		if(nodes != null && nodes.contains(parent)) {
			return true;
		} else {
			nodes = this.getNodeList(node);
			return nodes != null && nodes.contains(parent);
		}
	}

	private List getNodeList(Node node) {
		return (List)node.getProperty(NodeKeys.NODE_LIST);
	}

	private List getForcedList(Node node) {
		return (List)node.getProperty(NodeKeys.FORCED_LIST);
	}

	static DataMap getTargetGroupedEdges(PolylineRouteCache cacher) {
		return cacher.targetGroupedEdges;
	}

	static EdgeMap getSavedTargetSelector(PolylineRouteCache cacher) {
		return cacher.savedTargetSelector;
	}

	static EdgeMap getSavedSourceSelector(PolylineRouteCache cacher) {
		return cacher.savedSourceSelector;
	}

	static EdgeMap getSavedNodeGroup(PolylineRouteCache cacher) {
		return cacher.savedNodeGroup;
	}

	static EdgeMap getSavedTargetMapping(PolylineRouteCache cacher) {
		return cacher.savedTargetMapping;
	}

	static EdgeMap getSavedTargetPortData(PolylineRouteCache cacher) {
		return cacher.savedTargetPortData;
	}

	static EdgeMap getSavedSourcePortData(PolylineRouteCache cacher) {
		return cacher.savedSourcePortData;
	}

	static {
		KEY = Keys.create(1565330585567921459L, -498444046453183669L, null).derive(105166369695413L);
	}
}
