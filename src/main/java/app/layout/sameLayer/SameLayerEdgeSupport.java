/*
 * Routes edges whose two end nodes lie in the same layer, from choosing their side of the layer to
 * computing bend points and outlines. Edges are collected through collectSameLayerEdges or
 * addEdge, which close any open path, register the edge with the EdgeDataManager and queue it in
 * the shared edge list; routeCollectedEdges later reopens those paths. countSameLayerEdges sets
 * each edge's upper flag by counting edges that lead above and below, and assignPorts gives side
 * port constraints to edges running back to an earlier node. computeBendRanges feeds a
 * SegmentSequencer with one segment per edge and its vertical limits, and routeEdgeBends, called
 * with the same up flag after the sequencer has placed them, turns the positions into bends.
 * buildEdgePaths merges the finished paths into a PiecewiseLinearPath outline, while
 * computeLayerBounds routes edges between two nodes with its own sequencer; configure sets the
 * spacing, thickness and overlap settings shared by all of these.
 */
package app.layout.sameLayer;

import app.geom.CoordinatePair;
import app.geom.PiecewiseLinearPath;
import app.geom.Size2D;
import app.layout.EdgePath;
import app.layout.port.LayoutGraph;
import app.layout.NodeInsets;
import app.layout.NodeLayout;
import app.layout.SideConstraint;
import app.reflect.Config;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.ListCell;
import app.reflect.NodeList;
import app.reflect.TreeNode;
import app.table.SeedValue;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Provides support for handling edges within layers.
 */
class SameLayerEdgeSupport
{

  /**
   * Constructor.
   * @param graph data of the nodes and edges
   * @param layout registry for same-layer edges and port constraints
   * @param nodeSupport grid snapping support
   * @param bendSupport computes bend offsets, may be null
   * @param exclusionPolicy decides which edges are excluded
   */
  public SameLayerEdgeSupport(GraphData graph,
                              final EdgeDataManager layout,
                              final GridSnapper nodeSupport,
                              final BendCalculator bendSupport,
                              final ExclusionPolicy exclusionPolicy)
  {
    // Only stores the collaborators; the edge list starts empty and is filled by addEdge. When
    // bendSupport is null, buildEdgePaths, computeBendRanges and computeLayerBounds keep their bend
    // offsets and sizes at zero.
    this.nodeSupport = nodeSupport;
    this.bendSupport = bendSupport;
    this.edges = new EdgeList();
    this.graph = graph;
    this.layout = layout;
    this.exclusionPolicy = exclusionPolicy;
  }


  /**
   * Reads the settings of this instance from the given map.
   */
  void configure(final Map hints)
  {
    final long key = lookupKey ^ 0x60845ea60a28L;
    // Each hint is applied only when present with the expected type, so a missing or wrongly typed
    // entry keeps the current value; the distance goes through the setter, the thickness into the
    // field directly.
    Object value = hints.get("SameLayerEdgeSupport.minimumEdgeDistance");
    if (value instanceof Number)
      setMinimumEdgeDistance(((Number)value).doubleValue());

    value = hints.get("SameLayerEdgeSupport.defaultThickness");
    if (value instanceof Number)
      defaultThickness = ((Number)value).doubleValue();

    // The overlap flag read here affects only addOverlapBends, which does nothing while it is
    // false.
    value = hints.get("y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed");
    if (value instanceof Boolean)
      layerOverlapAllowed = ((Boolean)value).booleanValue();
  }


  /**
   * Registers all edges of the given graph whose end nodes lie in the same layer.
   * @see #addEdge(LayoutGraph, Edge)
   */
  public void collectSameLayerEdges(final LayoutGraph layoutData)
  {
    for (EdgeCursor cursor = layoutData.edges(); cursor.hasCurrent(); cursor.advance()) {
      final Edge edge = cursor.current();
      // Layers are compared on the node data of the GraphData given to the constructor, not on the
      // method's argument, so self-loops also qualify because both ends share one layer.
      if (graph.getNodeData(edge.source()).getLayer() == graph.getNodeData(edge.target()).getLayer()) {
        addEdge(layoutData, edge);
      }
    }
  }


  /**
   * Closes the path of the given edge if it is open, registers the edge as
   * same-layer edge and remembers it for later processing.
   * @see #routeCollectedEdges(LayoutGraph)
   */
  public void addEdge(final LayoutGraph layoutData, final Edge edge)
  {
    // The path is closed before the edge is registered and queued; an edge added twice stays in
    // the list twice, but routeEdge will not begin its path a second time while it is still open.
    if (layoutData.isPathOpen(edge))
      layoutData.endPath(edge);

    // Registration happens on every call, independent of whether the path was open.
    layout.registerSameLayerEdge(edge);
    edges.add(edge);
  }


  /**
   * Opens the path of the given edge unless it is already open.
   * @see #addEdge(LayoutGraph, Edge)
   */
  public void routeEdge(final LayoutGraph layoutData, final Edge edge)
  {
    // Guarding on isPathOpen makes the call idempotent, so routing an edge that is already open
    // leaves its path alone.
    if (! layoutData.isPathOpen(edge))
      layoutData.beginPath(edge);
  }


  /**
   * Opens the paths of all remembered edges and removes them from the list.
   * @see #addEdge(LayoutGraph, Edge)
   */
  public void routeCollectedEdges(final LayoutGraph layoutData)
  {
    // Each cell is unlinked from the shared list as it is visited and its edge handed to
    // routeEdge, so the remembered edges are consumed by this pass.
    for (ListCell item = edges.firstCell(); item != null;) {
      edges.removeCell(item);
      routeEdge(layoutData, (Edge)item.getValue());
      item = item.next();
    }
  }


  /**
   * If layer overlap is allowed, raises the given path above those edges
   * of the given node that are not marked as upper.
   */
  public void addOverlapBends(final LayoutGraph layoutData,
                              final GraphData graph,
                              final PiecewiseLinearPath path,
                              final TreeNode node, final NodeLayout portCfg,
                              final NodeData nodeInfo,
                              final double offset,
                              final boolean placeUp)
  {
    // Nothing happens unless layer overlap is allowed and the node has edges in its node data.
    if (layerOverlapAllowed && nodeInfo.getEdgeCount() > 0) {
      double minY;

      for (ListCell item = nodeInfo.getFirstEdgeCell(); item != null; item = item.next()) {
        final Edge edge = (Edge)item.getValue();

        final CoordinatePair start = layoutData.getSourcePoint(edge);
        final CoordinatePair end = layoutData.getTargetPoint(edge);

        // Only non-upper edges are considered, and only when placeUp holds; the last test is true
        // when the node is the left end, for example node as source at x 10 with the target at x
        // 40, or node as target when the target's x is smaller; with equal x values it holds only
        // when the node is the target.
        if (placeUp && ! isUpper(graph, edge) &&
            ((start.x < end.x) == (edge.source() == node)))
        {
          // smaller of the two end point y-coordinates
          minY = Math.min(start.y, end.y);

          // Raises the outline over the edge's horizontal span to the higher end point plus
          // offset; for start (10, 50), end (40, 30) and offset 5 a constant 35 is merged over
          // [10, 40].
          path.mergeConstant(Math.min(start.x, end.x),
              Math.max(start.x, end.getX()),
              minY + offset);
        }
      }
    }
  }


  /**
   * Merges the paths of the edges of the given layer into the given path.
   * @param layoutData the layout graph
   * @param paths the path the edge paths are merged into
   * @param sameLayer the layer whose edges are processed
   * @param offset the y coordinate offset added to the paths of edges of type 4
   * @param selfLoops maps edges to the nodes whose moved position shifts their points
   */
  void buildEdgePaths(final LayoutGraph layoutData,
                      final PiecewiseLinearPath paths,
                      final Layer sameLayer,
                      final GraphData graph,
                      final double offset,
                      final Map selfLoops)
  {
    double y1;
    // Every same-layer edge of the layer contributes one path merged into the given outline; edges
    // of type 4 get special handling, all others need at least two path points.
    for (Edge edge : (Iterable<Edge>) sameLayer.getSameLayerEdges()) {
      final EdgeData inf = graph.getEdgeData(edge);
      final EdgePath points = layoutData.getPath(edge);
      final int pointCnt = points.pointCount();

      // edges of type 4 are shifted by the offset of the node mapped to them
      if (inf.getType() == 4) {
        double offX = 0;
        double offY = 0;

        // When the edge maps to a node, that node's displacement from its original position is
        // applied to the inner path points only; a node moved from (100, 20) to (130, 25) shifts
        // them by 30 and 5, while the two end points stay put.
        if (selfLoops.containsKey(edge)) {
          TreeNode loop = (TreeNode)selfLoops.get(edge);
          SelfLoopNodeData loopInfo = (SelfLoopNodeData)graph.getNodeData(loop);
          NodeLayout prt = layoutData.getNodeLayout(loop);
          offX = prt.getX() - loopInfo.originalX;
          offY = prt.getY() - loopInfo.originalY;
        }

        // Capacity covers the path points plus the two end points added around them.
        final List items = new ArrayList(pointCnt + 2);

        final CoordinatePair start = layoutData.getSourcePoint(edge);
        final CoordinatePair end = layoutData.getTargetPoint(edge);
        final double startX = start.getX();
        final double endX = end.getX();

        // Index 1 is read as the vertical bend offset; without a bend calculator both entries stay
        // zero and the points are not moved by it.
        double[] bOff = new double[2];
        if (bendSupport != null) {
          bendSupport.computeBendOffsets(layoutData, edge, (byte) 0, bOff, true, startX < endX, graph);
        }
        // vertical offset of the bends
        double yOff = bOff[1];

        // Points are always listed from the smaller x to the larger, so for an edge whose source
        // lies right of its target the order is reversed and toPath sees increasing x.
        if (startX < endX) {
          items.add(new CoordinatePair(start.getX(), start.getY() + yOff + offset));
          for (int i = 0; i < pointCnt; i++) {
            final CoordinatePair pt = points.getPoint(i);
            items.add(new CoordinatePair(offX + pt.getX(), offY + pt.getY() + yOff + offset));
          }
          items.add(new CoordinatePair(end.getX(), end.getY() + yOff + offset));
        } else {
          items.add(new CoordinatePair(end.getX(), end.getY() + yOff + offset));
          for (int i = pointCnt - 1; i >= 0; i--) {
            final CoordinatePair pt = points.getPoint(i);
            items.add(new CoordinatePair(offX + pt.getX(), offY + pt.getY() + yOff + offset));
          }
          items.add(new CoordinatePair(start.getX(), start.getY() + yOff + offset));
        }

        // The list holds at least the two end points here, so toPath never returns null for it.
        paths.merge(toPath(items));
        continue;
      }

      // Other edges with fewer than two path points are skipped, since their own points alone are
      // used and the layer offset is not applied to them.
      if (pointCnt < 2) {
        continue;
      }

      final List items = new ArrayList(pointCnt);

      // The first and last path points decide the direction, and the bend offset uses the same
      // direction flag as for type 4 edges.
      final double x1 = points.getPoint(0).getX();
      final double x2 = points.getPoint(pointCnt - 1).getX();

      double[] bendOffset = new double[2];
      if (bendSupport != null) {
        bendSupport.computeBendOffsets(layoutData, edge, (byte) 0, bendOffset, true, x1 < x2, graph);
      }
      y1 = bendOffset[1];

      // As above, points are ordered by increasing x so the resulting path runs left to right.
      if (x1 < x2) {
        for (int i = 0; i < pointCnt; i++) {
          final CoordinatePair pt = points.getPoint(i);
          items.add(new CoordinatePair(pt.getX(), pt.getY() + y1));
        }
      } else {
        for (int i = pointCnt - 1; i >= 0; i--) {
          final CoordinatePair pt = points.getPoint(i);
          items.add(new CoordinatePair(pt.getX(), pt.getY() + y1));
        }
      }

      paths.merge(toPath(items));
    }
  }


  /**
   * Converts the given list of points into a piecewise linear
   * path representation
   * @param items a list of CoordinatePair objects describing a piecewise linear path
   * @return a PiecewiseLinearPath describing the path, or null for an empty list
   */
  private PiecewiseLinearPath toPath(final List items)
  {
    // Callers in this class always pass at least two points; an empty list yields null rather than
    // an empty path.
    if (items.isEmpty()) {
      return null;
    }

    // Both paths start at -Double.MAX_VALUE everywhere, which toPath uses as the value where no
    // segment has been set.
    final PiecewiseLinearPath target = new PiecewiseLinearPath(-Double.MAX_VALUE);
    PiecewiseLinearPath piece = new PiecewiseLinearPath(-Double.MAX_VALUE);
    CoordinatePair last = null;
    for (Object item : items) {
      final CoordinatePair pt = (CoordinatePair)item;
      // Each point forms a segment with its predecessor; the first point only becomes the
      // predecessor.
      if (last != null) {
        double x1 = Math.min(last.getX(), pt.getX());
        double x2 = Math.max(last.getX(), pt.getX());

        // vertical pieces are skipped
        if (x1 != x2) {
          // y1 is the y value at the smaller x and y2 at the larger one, whatever the order of the
          // two points in the list.
          double y1 = (last.getX() < pt.getX()) ? last.getY() : pt.getY();
          double y2 = (last.getX() < pt.getX()) ? pt.getY() : last.getY();
          // Slope over the segment, for example from (0, 10) to (20, 30) it is 20 / 20 = 1; equal
          // y values give exactly zero.
          double m = (y2 == y1) ? 0.0 : (y2 - y1) / (x2 - x1);

          // piece is reused for every segment: set to the line over [x1, x2], merged into the
          // result, then reset to -Double.MAX_VALUE everywhere so no earlier segment is merged
          // again.
          piece.setLinear(x1, x2, y1, m);
          target.merge(piece);
          piece.setConstant(-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE);
        }
      }
      last = pt;
    }

    return target;
  }


  /**
   * Decides for the edges that connect a node to an earlier node of the
   * same layer on which side of the layer they are routed.
   * @return the number of edges considered
   */
  public int countSameLayerEdges(final LayoutGraph layoutData,
                                 final Layers layering,
                                 final GraphData graph,
                                 final EdgeDataManager layout)
  {
    // Counts every edge that passes the filters below, whether or not its upper flag was changed.
    int result = 0;
    // Holds the list cells of the nodes already visited in the current layer, in visit order; the
    // initial capacity only sizes the array.
    final List tentativeBuffer = new ArrayList(120);
    for (int i = 0, cnt = layering.size(); i < cnt; i++) {
      final Layer layer = layering.getLayer(i);
      // Layers of type 1 take no part in the side decision.
      if (layer.getType() == 1) {
        continue;
      }

      // The buffer restarts for each layer, so a node's position is taken as its index among the
      // nodes visited so far in this layer.
      tentativeBuffer.clear();
      for (ListCell iter = layer.getNodes().firstCell(); iter != null; iter = iter.next()) {
        final TreeNode source = (TreeNode)iter.getValue();
        final NodeData sourceInfo = graph.getNodeData(source);

        if (sourceInfo.getEdgeCount() > 0) {
          for (ListCell iter2 = sourceInfo.getFirstEdgeCell(); iter2 != null; iter2 = iter2.next()) {
            final Edge edge = (Edge)iter2.getValue();
            final EdgeData edgeInfo = graph.getEdgeData(edge);

            // Type 4 edges keep their upper flag untouched.
            if (edgeInfo.getType() == 4) {
              continue;
            }

            final TreeNode target = edge.opposite(source);
            final NodeData targetInfo = graph.getNodeData(target);
            // The opposite end must be a node of type 0, 12, 13 or 15.
            if (targetInfo.getType() != 0 &&
                targetInfo.getType() != 12 &&
                targetInfo.getType() != 13 &&
                targetInfo.getType() != 15)
            {
              continue;
            }
            // The target's position is used as an index into the buffer of visited nodes.
            final int targetIndex = graph.getNodeData(target).getPosition();

            // Skips targets not yet visited, that is later nodes or the node itself, and edges
            // with an end constraint that is neither any side nor allows the left or right side.
            if (targetIndex >= tentativeBuffer.size() ||
                (edgeInfo.getSourcePortConstraint() != null && !edgeInfo.getSourcePortConstraint().isAnySide() &&
                    !edgeInfo.getSourcePortConstraint().allowsLeftSide() &&
                    !edgeInfo.getSourcePortConstraint().allowsRightSide()) ||
                (edgeInfo.getTargetPortConstraint() != null && !edgeInfo.getTargetPortConstraint().isAnySide() &&
                    !edgeInfo.getTargetPortConstraint().allowsLeftSide() &&
                    !edgeInfo.getTargetPortConstraint().allowsRightSide()))
            {
              continue;
            }

            result++;
            // walker starts at the cell of the earlier node, where the walk through the nodes in
            // between begins.
            ListCell walker = (ListCell)tentativeBuffer.get(targetIndex);
            ListCell walkEnd = iter;
            // When the earlier node is the source, its end is skipped unless its constraint allows
            // the right side, and the current node is left out when its target constraint allows
            // the left side; the else branch applies the same rule with source and target
            // constraints swapped.
            if (edge.source() == target) {
              if (edgeInfo.getSourcePortConstraint() == null ||
                  !edgeInfo.getSourcePortConstraint().allowsRightSide()) {
                walker = walker.next();
              }
              if (edgeInfo.getTargetPortConstraint() != null &&
                  edgeInfo.getTargetPortConstraint().allowsLeftSide()) {
                walkEnd = walkEnd.next();
              }
            } else {
              if (edgeInfo.getTargetPortConstraint() == null ||
                  !edgeInfo.getTargetPortConstraint().allowsRightSide()) {
                walker = walker.next();
              }
              if (edgeInfo.getSourcePortConstraint() != null &&
                  edgeInfo.getSourcePortConstraint().allowsLeftSide()) {
                walkEnd = walkEnd.next();
              }
            }

            // count the edges of the nodes in between that lead above and below
            int upCnt = 0;
            int downCnt = 0;
            // The walk advances walker from the earlier node towards the current node and adds the
            // in-degree to the up count and the out-degree to the down count of each node passed.
            while (walkEnd != walker) {
              final TreeNode current = (TreeNode)walker.getValue();

              upCnt += current.inDegree();
              downCnt += current.outDegree();

              final NodeData info = graph.getNodeData(current);
              // Nodes without edges in their node data add only their degrees and move on.
              if (info.getEdgeCount() <= 0) {
                walker = walker.next();
                continue;
              }

              for (ListCell iter4 = info.getFirstEdgeCell(); iter4 != null; iter4 = iter4.next()) {
                final Edge outgoing = (Edge)iter4.getValue();
                final int targetIdx = graph.getNodeData(outgoing.opposite(current)).getPosition();

                // Edges whose far end lies before the earlier node, or past the current node's
                // index, leave the span and are counted as up or down by their own upper flag.
                if (targetIdx < targetIndex || targetIdx > tentativeBuffer.size()) {
                  if (graph.getEdgeData(outgoing).isUpper()) {
                    upCnt++;
                  } else
                    downCnt++;
                }
              }

              walker = walker.next();
            }

            // A tie leaves the upper flag as it was; otherwise the flag becomes true when fewer up
            // than down edges were counted, for example 2 against 5.
            if (upCnt != downCnt) {
              // set the side of the layer the edge is routed on
              final Edge decidingEdge;
              // Exclusion is decided on the original edge when the edge has one, so all parts of a
              // split edge are treated alike.
              if (edgeInfo.getOriginalEdge() != null) {
                decidingEdge = edgeInfo.getOriginalEdge();
              } else
                decidingEdge = edge;

              if (! exclusionPolicy.isExcluded(decidingEdge))
                edgeInfo.setUpper(upCnt < downCnt);
            }
          }
        }

        // The current node is added only after its own edges were handled, so an edge to the node
        // itself fails the index check above.
        tentativeBuffer.add(iter);
      }
    }

    return result;
  }


  /**
   * Adds a segment to the given sequencer for each edge of the given layer
   * whose upper flag equals <code>up</code> and sets its vertical limit.
   * @param layoutData the layout graph
   */
  public void computeBendRanges(final LayoutGraph layoutData,
                                final SegmentSequencer sequencer,
                                final Layer sameLayer,
                                final GraphData graph,
                                final boolean up,
                                final double offset)
  {
    // The inner for-loop runs its body at most once and is left by break, so each node of the
    // layer is handled in a single pass.
    for (ListCell item = sameLayer.getNodes().firstCell(); item != null; item = item.next()) {
      for (TreeNode source = (TreeNode)item.getValue(); ; ) {
        final NodeData sourceInfo = graph.getNodeData(source);
        if (sourceInfo.getEdgeCount() <= 0) {
          break;
        }

        for (ListCell iter = sourceInfo.getFirstEdgeCell(); iter != null; iter = iter.next()) {
          final Edge edge = (Edge)iter.getValue();
          // Only edges whose source is this node are taken, so each edge is handled once even
          // though it appears in the edge cells of both end nodes.
          if (edge.source() != source) {
            continue;
          }

          // Only edges whose upper flag equals up get a segment in this pass.
          if (up != isUpper(graph, edge)) {
            continue;
          }

          // MAX_VALUE and -MAX_VALUE mean no limit until an end imposes one.
          double minUp = Double.MAX_VALUE;
          double minDown = -Double.MAX_VALUE;

          final EdgeData inf = graph.getEdgeData(edge);
          if (inf.getType() == 4) {
            continue;
          }

          final SideConstraint sourceConstraint = inf.getSourcePortConstraint();
          CoordinatePair startPos;
          // With a side constraint of 4 or 8 the end point is the first point of the path, and its
          // y plus offset becomes the limit.
          if (sourceConstraint != null && (sourceConstraint.getSide() == 4 ||
              sourceConstraint.getSide() == 8)) {
            final EdgePath startPorts = layoutData.getPath(edge);
            startPos = startPorts.getPoint(0);
            if (up) {
              minUp = startPos.y + offset;
            } else
              minDown = startPos.y + offset;
          } else {
            startPos = layoutData.getSourcePoint(edge);
            final NodeData startInfo = graph.getNodeData(edge.source());
            // Otherwise only nodes of type 0 or 5 impose a limit; for up, a source point at y 100
            // with offset 0, minimal segment length 10 and top inset 5 gives minUp 85.
            if (up) {
              if (isFixedNode(startInfo))
                minUp = startPos.y + offset -
                    edgeOffset(graph, edge, true) - getNodeInsets(startInfo).top;
            } else if (isFixedNode(startInfo))
              minDown = startPos.y + edgeOffset(graph, edge, true) + getNodeInsets(startInfo).bottom;
          }

          final SideConstraint targetConstraint = inf.getTargetPortConstraint();
          CoordinatePair endPos;
          if (targetConstraint != null && (targetConstraint.getSide() == 4 ||
              targetConstraint.getSide() == 8)) {
            final EdgePath endPorts = layoutData.getPath(edge);
            endPos = endPorts.getPoint(endPorts.pointCount() - 1);
            if (up) {
              // The target end tightens the limit taken from the source: min for up, max for down,
              // so the stricter of the two ends applies.
              minUp = Math.min(minUp, endPos.y + offset);
            } else
              minDown = Math.max(minDown, endPos.y + offset);
          } else {
            endPos = layoutData.getTargetPoint(edge);
            final NodeData trgtInfo = graph.getNodeData(edge.target());

            if (up) {
              if (isFixedNode(trgtInfo))
                minUp = Math.min(minUp, endPos.y + offset -
                    edgeOffset(graph, edge, false) - getNodeInsets(trgtInfo).top);
            } else if (isFixedNode(trgtInfo))
              minDown = Math.max(minDown, endPos.y + edgeOffset(graph, edge, false)
                  + getNodeInsets(trgtInfo).bottom);
          }

          // Minimal distance between parallel segments, possibly enlarged for label nodes.
          final double spacing = edgeSpacing(layoutData, graph, edge);

          double[] bendOffset = new double[2];
          // The bend offsets for the direction of this edge are passed on as the segment's
          // extents, and the segment is marked as sloped unless the routing style is 0.
          if (bendSupport != null) {
            bendSupport.computeBendOffsets(layoutData, edge, (byte) 0, bendOffset, true, startPos.x < endPos.x,
                graph);
          }
          final EdgeLayoutDescriptor ii = graph.getEdgeData(edge).getLayoutDescriptor();
          final SegmentInfo bounds = sequencer.addSegment(edge, defaultThickness, spacing, spacing,
              bendOffset[0], bendOffset[1],
              startPos.x, ! up, endPos.x,
              ! up, ! isOrthogonal(graph, edge), ii != null ? ii.getMinSlopedSegmentLength() : 0.0d);
          // Upper edges get their limit on the before side, lower edges on the after side.
          if (up) {
            bounds.limitBefore = minUp;
          } else
            bounds.limitAfter = minDown;
        }
        break;
      }
    }
  }


  /**
   * Gets the insets of the given node.
   * @param info node data that carries insets
   * @return the node insets
   */
  private static NodeInsets getNodeInsets(final NodeData info)
  {
    // Callers reach this only for nodes of type 0 or 5, whose data must be InsetsNodeData or the
    // cast fails.
    return ((InsetsNodeData)info).getInsets();
  }


  /**
   * Checks whether the insets of the given node are taken into account,
   * which is the case for nodes of type 0 and 5.
   *
   * @param  info node characteristics
   * @return true for nodes of type 0 or 5; false otherwise
   */
  private static final boolean isFixedNode(final NodeData info)
  {
    // Only these two types take part in the limits of computeBendRanges.
    return info.getType() == 0 ||
        info.getType() == 5;
  }


  /**
   * Gets the minimal segment length at the start or the end of the given edge.
   */
  private final double edgeOffset(final GraphData graph,
                                  final Edge edge,
                                  final boolean startOffset)
  {
    final EdgeData fronts = graph.getEdgeData(edge);
    final EdgeLayoutDescriptor ii = fronts.getLayoutDescriptor();

    // A reversed edge swaps the first and last minimal segment lengths, so the value always
    // belongs to the end at the edge's current source or target.
    if (ii != null) {
      if (startOffset) {
        return fronts.isReversed() ? ii.getMinLastSegmentLength() : ii.getMinFirstSegmentLength();
      } else
        return fronts.isReversed() ? ii.getMinFirstSegmentLength() : ii.getMinLastSegmentLength();
    } else {
      // Without a descriptor the start gets 10 and the end 15, swapped for reversed edges; a
      // reversed edge thus gets 15 at its start.
      if (startOffset) {
        return fronts.isReversed() ? largeOffset : smallOffset;
      } else
        return fronts.isReversed() ? smallOffset : largeOffset;
    }
  }


  /**
   * Retrieves the graph information object from the specified context.
   * @return the graph information or null if the context provides no data
   * provider for it.
   */
  private Size2D getGraphInfo(final Config context)
  {
    // Without a data provider for the key no graph information is used.
    final DataProvider strategy = context.getDataProvider(LayouterKeys.GRAPH_INFO_KEY);
    if (strategy == null) {
      return null;
    }

    return (Size2D)strategy.get(context);
  }


  /**
   * Determines the minimal vertical distance between two parallel edges.
   */
  protected double edgeSpacing(final LayoutGraph layoutData,
                               final GraphData graph,
                               final Edge edge)
  {
    // Extra spacing applies only when graph information is available and an end node is a label
    // node of type 15.
    double result = 0;
    // The layout graph is the Config that holds its data providers.
    final Size2D inf = getGraphInfo(layoutData);
    if (inf != null) {
      final byte first = graph.getNodeData(edge.source()).getType();
      final byte second = graph.getNodeData(edge.target()).getType();
      if (first == 15 || second == 15) {
        // With a graph information height of 20 and a minimal distance of 10 the result is 10 + 10
        // = 20.
        result = inf.height * 0.5;
      }
    }

    final EdgeLayoutDescriptor ii = graph.getEdgeData(edge).getLayoutDescriptor();
    // The descriptor's minimal distance wins over this instance's setting, which serves only edges
    // without a descriptor.
    return result + (ii != null ? ii.getMinDistance() : minimumEdgeDistance);
  }


  /**
   * Routes the given edges between the two nodes and computes their
   * enclosing bounds.
   * @return the bounds, or null if the list of edges is empty
   */
  public Rectangle2D.Double computeLayerBounds(
      final LayoutGraph layoutData,
      final GraphData graph,
      final TreeNode left,
      final TreeNode right,
      final List edges)
  {
    // An empty list returns null without touching any path.
    if (edges.size() > 0) {
      final NodeLayout lPort = layoutData.getNodeLayout(left);
      final NodeLayout rPort = layoutData.getNodeLayout(right);

      double vMin = Double.MAX_VALUE;
      double vMax = -Double.MAX_VALUE;
      double hMax = 0.0d;

      // A fresh sequencer per call with zero minimal distance and compaction; the NaN default lets
      // edges without an assigned position be recognised and skipped later.
      SegmentSequencer sequencer = new SegmentSequencer(nodeSupport);
      sequencer.setMinDistance(0.0d);
      sequencer.setCompaction(true);
      sequencer.setDefaultPosition(Double.NaN);

      for (int i = 0, cnt = edges.size(); i < cnt; i++) {
        final Edge edge = (Edge)edges.get(i);
        final EdgePath points = layoutData.getPath(edge);

        // Existing bends are dropped so that the second loop rebuilds the whole route.
        points.clearPoints();
        final double spacing = edgeSpacing(layoutData, graph, edge);

        // up is the minimal segment length at the left node's end of the edge and dwn the one at
        // the right node's end.
        final double up = (edge.source() == left) ?
            edgeOffset(graph, edge, true) : edgeOffset(graph, edge, false);
        final double dwn = (edge.source() == left) ?
            edgeOffset(graph, edge, false) : edgeOffset(graph, edge, true);


        double[] bendFirst = new double[2];
        Size2D lBendsSz = new Size2D(0, 0);
        double[] bendUltm = new double[2];
        Size2D rBendsSz = new Size2D(0, 0);
        // Edge from the left node to the right node: the bend size on the left uses side code 2,
        // the one on the right side code 1.
        if(edge.source() == left) {
          if(bendSupport != null) {
            lBendsSz = bendSupport.computeBendSize(layoutData, edge, (byte) 0, bendFirst, true, true, BendCalculator.SOURCE_END, graph);
            rBendsSz = bendSupport.computeBendSize(layoutData, edge, (byte) 0, bendUltm, true, true, BendCalculator.TARGET_END, graph);
          }
          // y1 and y2 are the heights of the two ports: node centre plus the port offset on the
          // left and right node.
          final double y1 = lPort.getY() + lPort.getHeight() * 0.5d + points.getSourceOffset().y;
          final double y2 = rPort.getY() + rPort.getHeight() * 0.5d + points.getTargetOffset().y;
          double top, bot;
          // top and bot combine both ends' bend extents, with the height difference moving each
          // end's extent to the other; for y1 100, y2 80, bendFirst {3, 4}, bendUltm {6, 7} this
          // gives top 4 and bot -6, a range of 74 to 104.
          if (y1 >= y2) {
            top = Math.max(
                bendFirst[1],
                bendUltm[1] - y1 + y2);
            bot = -Math.max(
                bendUltm[0],
                bendFirst[0] - y1 + y2);
          } else {
            top = -Math.max(
                bendFirst[0],
                bendUltm[0] - y2 + y1);
            bot = Math.max(
                bendUltm[1],
                bendFirst[1] - y2 + y1);
          }
          // The vertical bounds gather the extremes over all edges, whether or not they get a
          // position later.
          vMin = Math.min(vMin, Math.min(y1 + top, y2 + bot));
          vMax = Math.max(vMax, Math.max(y1 + top, y2 + bot));
          final EdgeLayoutDescriptor ii = graph.getEdgeData(edge).getLayoutDescriptor();
          // The minimal sloped length divided by √2 is the side of its 45-degree run; 14.14 gives
          // 10.
          final double siblingThickness = ii != null ? (ii.getMinSlopedSegmentLength() / SQRT_2) : 0.0d;
          // Orthogonal edges with routing style 0 need no extra room; sloped ones get the snapped
          // leg length on both sides.
          final double siblingSpacing =
              isOrthogonal(graph, edge) ?
                  0.0 : nodeSupport.snapUp(siblingThickness);
          // The segment runs from the left end's height to the right end's height, its extents
          // being the larger of the edge spacing and the bend widths, plus the sloped room.
          final SegmentInfo bounds =
              sequencer.addSpanningSegment(edge, defaultThickness,
                  Math.max(spacing, lBendsSz.width) + siblingSpacing,
                  Math.max(spacing, rBendsSz.width) + siblingSpacing,
                  y1 + top, true, y2 + bot, false, false, 0.0d);
          // limitAfter takes the minimal segment length at the left node's end, and margin is
          // cleared so only the extents separate segments.
          bounds.limitAfter = up;
          bounds.margin = 0.0d;
          if(ii != null) {
            // The width must reach the minimal edge length less the height difference and both end
            // lengths; minimal length 30, difference 20, ends 10 and 15 give 15.
            hMax = Math.max(hMax, Math.max(Math.max(ii.getMinLength() - Math.abs(y1 - y2), up), dwn));
          }
        } else {
          // Edge from the right node to the left node: heights use the target offset on the left
          // and the source offset on the right, and the extents are swapped, so y1 still belongs
          // to the left node.
          if(bendSupport != null) {
            lBendsSz = bendSupport.computeBendSize(layoutData, edge, (byte) 0, bendFirst, true, false, BendCalculator.SOURCE_END, graph);
            rBendsSz = bendSupport.computeBendSize(layoutData, edge, (byte) 0, bendUltm, true, false, BendCalculator.TARGET_END, graph);
          }
          final double y1 = lPort.getY() + lPort.getHeight() * 0.5d + points.getTargetOffset().y;
          final double y2 = rPort.getY() + rPort.getHeight() * 0.5d + points.getSourceOffset().y;
          double top, bot;
          if (y2 < y1) {
            bot = -Math.max(
                bendFirst[0],
                bendUltm[0] - y1 + y2);
            top = Math.max(
                bendUltm[1],
                bendFirst[1] - y1 + y2);
          } else {
            bot = Math.max(
                bendFirst[1],
                bendUltm[1] - y2 + y1);
            top = -Math.max(
                bendUltm[0],
                bendFirst[0] - y2 + y1);
          }
          vMin = Math.min(vMin, Math.min(y2 + bot, y1 + top));
          vMax = Math.max(vMax, Math.max(y2 + bot, y1 + top));
          final EdgeLayoutDescriptor ii = graph.getEdgeData(edge).getLayoutDescriptor();
          final double siblingThickness = ii != null ? (ii.getMinSlopedSegmentLength() / SQRT_2) : 0.0d;
          final double siblingSpacing =
              isOrthogonal(graph, edge) ?
                  0.0 : nodeSupport.snapUp(siblingThickness);
          final SegmentInfo bounds =
              sequencer.addSpanningSegment(edge, defaultThickness,
                Math.max(spacing, rBendsSz.width) + siblingSpacing,
                  Math.max(spacing, lBendsSz.width) + siblingSpacing,
                  y1 + top, true, y2 + bot, false, false, 0.0d);
          bounds.limitAfter = up;
          bounds.margin = 0.0d;
          if(ii != null)
            hMax = Math.max(hMax, Math.max(Math.max(ii.getMinLength() - Math.abs(y2 - y1), up), dwn));
        }
      }
      // Positions are assigned only here, after all segments were added.
      sequencer.arrange();

      double xMin = Double.MAX_VALUE;
      double xMax = -Double.MAX_VALUE;

      // route the edges along their assigned positions
      for (int i = 0, cnt = edges.size(); i < cnt; i++) {
        final Edge edge = (Edge)edges.get(i);
        final EdgePath points = layoutData.getPath(edge);

        final SegmentInfo bounds = sequencer.getSegment(edge);
        // Edges left without a position keep the cleared path from the first loop.
        if (bounds == null || Double.isNaN(bounds.position)) {
          continue; // edge has no assigned position
        }

        final double up = (edge.source() == left) ?
            edgeOffset(graph, edge, true) : edgeOffset(graph, edge, false);
        final double dwn = (edge.source() == left) ?
            edgeOffset(graph, edge, false) : edgeOffset(graph, edge, true);

        // The horizontal bounds reach at least the minimal segment length beyond the position on
        // each side.
        xMin = Math.min(xMin, bounds.position - Math.max(bounds.extentBefore, up));
        xMax = Math.max(xMax, bounds.position + Math.max(bounds.extentAfter, dwn));

        // Routing style 0 gets a straight run at the assigned position between the two port
        // heights, listed from the source end.
        if (isOrthogonal(graph, edge)) {
          CoordinatePair start = points.getSourceOffset();
          CoordinatePair end = points.getTargetOffset();

          if (edge.source() == left) {
            points.addPoint(bounds.position, lPort.getY() + lPort.getHeight() * 0.5d + start.y);
            points.addPoint(bounds.position, rPort.getY() + rPort.getHeight() * 0.5d + end.y);
          } else {
            points.addPoint(bounds.position, rPort.getY() + rPort.getHeight() * 0.5d + start.y);
            points.addPoint(bounds.position, lPort.getY() + lPort.getHeight() * 0.5d + end.y);
          }
        } else {
          if (edge.source() == left) {
            final double y1 = lPort.getY() + lPort.getHeight() * 0.5d +
                points.getSourceOffset().y;
            final double y2 = rPort.getY() + rPort.getHeight() * 0.5d +
                points.getTargetOffset().y;

            final EdgeLayoutDescriptor ii = graph.getEdgeData(edge).getLayoutDescriptor();
            final double siblingThickness = (ii.getMinSlopedSegmentLength() / SQRT_2);
            final double siblingSpacing = nodeSupport.snapUp(siblingThickness);

            // In direction 2, a height difference up to twice the sloped room becomes one diagonal
            // centred on the position; for y1 100, y2 110, room 10, position 50 that is (45, 100)
            // to (55, 110).
            if (bounds.getDirection() == 2) {
              if (y2 - y1 <= 2 * siblingSpacing) {
                points.addPoint(bounds.position - (y2 - y1) * 0.5d, y1);
                points.addPoint(bounds.position + (y2 - y1) * 0.5d, y2);
              } else {
                points.addPoint(bounds.position - siblingSpacing, y1);
                points.addPoint(bounds.position, y1 + siblingSpacing);
                points.addPoint(bounds.position, y2 - siblingSpacing);
                points.addPoint(bounds.position + siblingSpacing, y2);
              }
            } else {
              if (y1 - y2 <= 2 * siblingSpacing) {
                points.addPoint(bounds.position - (y1 - y2) * 0.5d, y1);
                points.addPoint(bounds.position + (y1 - y2) * 0.5d, y2);
              } else {
                points.addPoint(bounds.position - siblingSpacing, y1);
                points.addPoint(bounds.position, y1 - siblingSpacing);
                points.addPoint(bounds.position, y2 + siblingSpacing);
                points.addPoint(bounds.position + siblingSpacing, y2);
              }
            }
          } else {
            // Here the route starts at the right node, so the points are mirrored, with plus and
            // minus swapped against the other branch.
            final double y1 = rPort.getY() + rPort.getHeight() * 0.5d +
                points.getSourceOffset().y;
            final double y2 = lPort.getY() + lPort.getHeight() * 0.5d +
                points.getTargetOffset().y;

            final EdgeLayoutDescriptor ii = graph.getEdgeData(edge).getLayoutDescriptor();
            final double siblingThickness = (ii.getMinSlopedSegmentLength() / SQRT_2);
            final double siblingSpacing = nodeSupport.snapUp(siblingThickness);

            if (2 == bounds.getDirection()) {
              if (y1 - y2 <= 2 * siblingSpacing) {
                points.addPoint(bounds.position + (y1 - y2) * 0.5d, y1);
                points.addPoint(bounds.position - (y1 - y2) * 0.5d, y2);
              } else {
                points.addPoint(bounds.position + siblingSpacing, y1);
                points.addPoint(bounds.position, y1 - siblingSpacing);
                points.addPoint(bounds.position, y2 + siblingSpacing);
                points.addPoint(bounds.position - siblingSpacing, y2);
              }
            } else {
              if (y2 - y1 <= 2 * siblingSpacing) {
                points.addPoint(bounds.position + (y2 - y1) * 0.5d, y1);
                points.addPoint(bounds.position - (y2 - y1) * 0.5d, y2);
              } else {
                points.addPoint(bounds.position + siblingSpacing, y1);
                points.addPoint(bounds.position, y1 + siblingSpacing);
                points.addPoint(bounds.position, y2 - siblingSpacing);
                points.addPoint(bounds.position - siblingSpacing, y2);
              }
            }
          }
        }
      }

      // With a grid, the bounds are snapped outwards and the width made an even multiple of the
      // grid spacing; spacing 10, xMin 20, xMax 50 gives width 30, so xMin moves to 10 for a width
      // of 40.
      if (nodeSupport.isGridEnabled()) {
        final double snap = nodeSupport.getGridSpacing();
        xMin = nodeSupport.snapDown(xMin);
        xMax = nodeSupport.snapUp(xMax);
        if (((xMax - xMin) % (2 * snap)) != 0) {
          xMin -= snap;
        }
      }

      // If no edge got a position xMin stays above xMax, and the box starts at x 0 with width
      // hMax; the vertical bounds come from the first loop either way.
      return xMin > xMax ?
          new Rectangle2D.Double(0.0, vMin, hMax, vMax - vMin) :
          new Rectangle2D.Double(xMin, vMin, Math.max(hMax, xMax - xMin), vMax - vMin);
    }

    return null;
  }


  /**
   * Checks whether the routing style of the given edge that applies to its
   * kind of edge is 0. Returns true if no routing style is available.
   */
  private boolean isOrthogonal(GraphData graph, Edge edge)
  {
    // Missing graph, edge data or descriptor counts as orthogonal, which routeEdgeBends
    // treats as the plain routing.
    if (graph == null ||
        graph.getEdgeData(edge) == null ||
        graph.getEdgeData(edge).getLayoutDescriptor() == null) {
      return true;
    }

    final RoutingStyle dir = graph.getEdgeData(edge).getLayoutDescriptor().getRoutingStyle();
    // The side-node style takes priority, then the same-layer style, and all other edges use the
    // inter-layer style.
    if (hasSideNode(edge, graph)) {
      return dir.getSideNodeStyle() == 0;
    } else if (isSameLayerPair(edge, graph)) {
      return dir.getSameLayerStyle() == 0;
    } else
      return dir.getInterLayerStyle() == 0;
  }

  /**
   * Checks whether the end nodes of the given edge, or of its original edge
   * if there is one, lie in the same layer. With an original edge, none of
   * the involved nodes may be a label node.
   */
  private static boolean isSameLayerPair(final Edge edge,
                                         final GraphData graph)
  {
    final Edge first = graph.getEdgeData(edge).getOriginalEdge();
    final NodeData src = graph.getNodeData(edge.source());
    final NodeData tgt = graph.getNodeData(edge.target());

    // Without an original edge the edge's own ends decide; with one, the original edge's ends
    // decide.
    if (first == null) {
      return src.getLayer() == tgt.getLayer();
    } else  {
      final NodeData src1 = graph.getNodeData(first.source());
      final NodeData tgt1 = graph.getNodeData(first.target());

      // A label node at any of the four ends rules out the same-layer style.
      if (isLabelNode(src) || isLabelNode(tgt) ||
          isLabelNode(src1) || isLabelNode(tgt1)) {
        return false;
      }

      return src1.getLayer() == tgt1.getLayer();
    }
  }

  /**
   * Accepts null because hasSideNode passes null data for edges without an original edge.
   */
  private static boolean isLabelNode(final NodeData info)
  {
    if (info == null) {
      return false;
    }

    return info.getType() == 15;
  }

  /**
   * Checks whether an end node of the given edge is of type 8 or 9, or
   * whether an end node of the edge or of its original edge is a label node.
   */
  private static boolean hasSideNode(final Edge edge,
                                     final GraphData graph)
  {
    // Original-edge data is only read when such an edge exists; otherwise null is passed to
    // isLabelNode, which returns false for it.
    final NodeData src = graph.getNodeData(edge.source());
    final NodeData tgt = graph.getNodeData(edge.target());
    final Edge first = graph.getEdgeData(edge).getOriginalEdge();
    final NodeData src1 = (first == null) ? null : graph.getNodeData(first.source());
    final NodeData tgt1 = (first == null) ? null : graph.getNodeData(first.target());

    return src.getType() == 8 ||
        src.getType() == 9 ||
        tgt.getType() == 8 ||
        tgt.getType() == 9 ||
        isLabelNode(src) || isLabelNode(tgt) ||
        isLabelNode(src1) || isLabelNode(tgt1);
  }


  /**
   * Assigns side port constraints to edges that connect a node to an earlier
   * node of the same layer: the end at the later node gets side 8, the end
   * at the earlier node gets side 4. Only earlier nodes that are not before
   * the last node of type 0 or the last node with such an edge are considered.
   */
  public void assignPorts(final LayoutGraph layoutData,
                          final Layers layering,
                          final GraphData graph,
                          final EdgeDataManager router)
  {
    // Layers of type 1 are skipped, as in countSameLayerEdges.
    final int lCnt = layering.size();
    for (int j = 0; j < lCnt; j++) {
      final Layer layer = layering.getLayer(j);
      if (layer.getType() == 1) {
        continue;
      }

      // index is the node's place in the layer list; succIndex is the lowest earlier position
      // still eligible, -1 making every earlier node eligible.
      int index = 0;
      int succIndex = -1;
      final NodeList nodes = layer.getNodes();
      for (ListCell iter = nodes.firstCell(); iter != null; iter = iter.next(), index++) {
        final TreeNode source = (TreeNode)iter.getValue();
        final NodeData sourceInfo = graph.getNodeData(source);

        final byte flag = sourceInfo.getType();
        // Only nodes of type 0, 12, 13, 15 or 17 get side ports; note that 17 is accepted here but
        // not as a target in countSameLayerEdges.
        if (! (flag == 0 ||
            flag == 12 ||
            flag == 13 ||
            flag == 15 ||
            flag == 17))
        {
          continue;
        }

        boolean done = false;
        for (ListCell iter2 = sourceInfo.getFirstEdgeCell(); iter2 != null; iter2 = iter2.next()) {
          final Edge outgoing = (Edge)iter2.getValue();
          EdgeData edgeInfo = graph.getEdgeData(outgoing);

          // the original edge decides about the exclusion
          final Edge decidingEdge;
          if (edgeInfo.getOriginalEdge() != null) {
            decidingEdge = edgeInfo.getOriginalEdge();
          } else
            decidingEdge = outgoing;

          // Excluded edges keep their constraints and do not count towards done.
          if (exclusionPolicy.isExcluded(decidingEdge)) {
            continue;
          }

          final TreeNode target = outgoing.opposite(source);
          final NodeData targetInfo = graph.getNodeData(target);
          // With succIndex 2 and index 5 only targets at positions 2, 3 and 4 are handled.
          if (targetInfo.getPosition() >= index || succIndex > targetInfo.getPosition()) {
            continue; // only earlier nodes within the considered range
          }

          edgeInfo = graph.getEdgeData(outgoing);

          // startPort tells whether the current node is the edge's source; portSrc and portTgt
          // then hold the constraints at the current node's end and the earlier node's end.
          final boolean startPort = outgoing.source() == source;
          final SideConstraint portSrc;
          final SideConstraint portTgt;
          if (startPort) {
            portSrc = edgeInfo.getSourcePortConstraint();
            portTgt = edgeInfo.getTargetPortConstraint();
          } else {
            portSrc = edgeInfo.getTargetPortConstraint();
            portTgt = edgeInfo.getSourcePortConstraint();
          }

          // Skipped when the current node's end is held to a side that does not allow the right,
          // or the earlier node's end to one that does not allow the left.
          if ((portSrc != null && ! portSrc.isAnySide() &&
              ! portSrc.allowsRightSide()) ||
              (portTgt != null && ! portTgt.isAnySide() &&
                  ! portTgt.allowsLeftSide())) {
            continue;
          }

          // Earlier constraints are cleared first; the new side constraints keep only the fixed
          // flag of the constraints they replace.
          router.resetPortConstraints(outgoing);
          // The current node's end gets side 8 and the earlier node's end side 4, mapped to the
          // source or target end by startPort.
          if (startPort) {
            router.setPortConstraint(outgoing, true, SideConstraint.create((byte) 8,
                (portSrc != null) && portSrc.isFixed()));
            router.setPortConstraint(outgoing, false, SideConstraint.create((byte) 4,
                (portTgt != null) && portTgt.isFixed()));
          } else {
            router.setPortConstraint(outgoing, false, SideConstraint.create((byte) 8,
                (portSrc != null) && portSrc.isFixed()));
            router.setPortConstraint(outgoing, true, SideConstraint.create((byte) 4,
                (portTgt != null) && portTgt.isFixed()));
          }

          done = true;
        }

        // After a type 0 node or a node that got side ports, earlier nodes before it are no longer
        // reachable for the following nodes.
        if (flag == 0 || done) {
          // earlier nodes are not considered for the following nodes
          succIndex = index;
        }
      }
    }
  }


  /**
   * Creates the bends of the edges of the given layer whose upper flag
   * equals <code>up</code> from the positions assigned by the sequencer.
   * @param layoutData passed edge/port/label Layout data to be modified
   */
  public void routeEdgeBends(final LayoutGraph layoutData,
                             final SegmentSequencer sequencer,
                             final Layer sameLayer,
                             final GraphData graph,
                             final boolean up,
                             final double offset)
  {
    double y1, y2, x1, x2;
    double dottedLeft, dottedRight;

    // Same single-pass structure as computeBendRanges, so each edge is routed once from its source
    // node with the same up filter.
    for (ListCell iter = sameLayer.getNodes().firstCell(); iter != null; iter = iter.next()) {
      for (TreeNode source = (TreeNode)iter.getValue(); ; ) {
        final NodeData sourceInfo = graph.getNodeData(source);
        if (sourceInfo.getEdgeCount() <= 0) {
          break;
        }

        for (ListCell iter2 = sourceInfo.getFirstEdgeCell(); iter2 != null; iter2 = iter2.next()) {
          final Edge edge = (Edge)iter2.getValue();
          if (edge.source() != source) {
            continue;
          }

          if (up != isUpper(graph, edge)) {
            continue;
          }

          // Every branch below ends the path it opened here.
          layoutData.beginPath(edge);
          final EdgePath points = layoutData.getPath(edge);
          final EdgeData inf = graph.getEdgeData(edge);
          // Type 4 edges are opened and closed again without change.
          if (inf.getType() == 4) {
            layoutData.endPath(edge);
            continue;
          }

          final SideConstraint src = inf.getSourcePortConstraint();
          // With a side constraint of 4 or 8 the existing first or last path point holds the
          // port's x coordinate and is reused.
          final boolean srcSide = src != null &&
              (src.getSide() == 4 ||
                  src.getSide() == 8);
          final SideConstraint tgt = inf.getTargetPortConstraint();
          final boolean tgtSide = tgt != null &&
              (tgt.getSide() == 4 ||
                  tgt.getSide() == 8);

          // Routing style 0 gives the orthogonal route: the path runs through the sequencer's
          // position, used as a y coordinate, between the two x values.
          if (isOrthogonal(graph, edge)) {
            if (srcSide) {
              final CoordinatePair pt = points.getPoint(0);
              x1 = pt.x;
              // The side port point keeps its x but is moved to the source point's height plus
              // offset.
              points.setPoint(0, x1, layoutData.getSourcePoint(edge).y + offset);
            } else
              x1 = layoutData.getSourcePoint(edge).x;

            if (tgtSide) {
              final CoordinatePair pt = points.getPoint(points.pointCount() - 1);
              x2 = pt.x;
              points.setPoint(points.pointCount() - 1, x1, sequencer.getPosition(edge));

              points.addPoint(x2, sequencer.getPosition(edge));
              points.addPoint(x2, layoutData.getTargetPoint(edge).y + offset);
            } else {
              x2 = layoutData.getTargetPoint(edge).x;

              // Without a target side port, two points at the assigned height join the source and
              // target x coordinates.
              points.addPoint(x1, sequencer.getPosition(edge));
              points.addPoint(x2, sequencer.getPosition(edge));
            }
            layoutData.endPath(edge);
            continue;
          }

          x1 = srcSide ? points.getPoint(0).x : layoutData.getSourcePoint(edge).x;
          x2 = tgtSide ? points.getPoint(points.pointCount() - 1).x : layoutData.getTargetPoint(edge).x;

          // Length of each 45-degree leg near the ends; this expects a layout descriptor for the
          // sloped style.
          final double lenDotted =
              graph.getEdgeData(edge).getLayoutDescriptor().getMinSlopedSegmentLength() / SQRT_2;
          final SegmentInfo bounds = sequencer.getSegment(edge);

          // Direction 0 shifts the chop heights below the position, other directions above;
          // position 200, start 30, startBase 20 gives a left chop of 190 in direction 0 and 210
          // otherwise.
          final boolean up2Dwn = bounds.getDirection() == 0;
          if (up2Dwn) {
            dottedLeft = bounds.position - (bounds.start - bounds.startBase);
            dottedRight = bounds.position - (bounds.endBase - bounds.end);
          } else {
            dottedLeft = bounds.position + (bounds.start - bounds.startBase);
            dottedRight = bounds.position + (bounds.endBase - bounds.end);
          }
          // The old path is dropped; the sloped route is rebuilt from the port coordinates read
          // above.
          points.clearPoints();

          final boolean left2Right = x1 < x2;

          // The chop heights follow the left and right ends, so they swap when the source lies to
          // the right of the target.
          final double arcChopLeft = left2Right ? dottedLeft : dottedRight;
          final double arcChopRight = left2Right ? dottedRight : dottedLeft;

          // handle source
          if (srcSide) {
            y1 = layoutData.getSourcePoint(edge).y + offset;
            final boolean inv = src.getSide() == 4;

            // A port further than one leg from the chop height gets a sideways step, a diagonal
            // back to x1 and a vertical run; side 4 steps to smaller x.
            final double dist = Math.abs(y1 - arcChopLeft);
            final boolean direct = dist <= lenDotted;

            if (! direct) {
              points.addPoint(inv ? x1 - lenDotted : x1 + lenDotted, y1);
              points.addPoint(x1, up2Dwn ? y1 + lenDotted : y1 - lenDotted);
              points.addPoint(x1, arcChopLeft);
            } else {
              points.addPoint(inv ? x1 - dist : x1 + dist, y1);
              if (left2Right != inv) {
                points.addPoint(x1, arcChopLeft);
              }
            }
          } else {
            points.addPoint(x1, arcChopLeft);
          }

          // The straight run at the assigned position always goes from the left end to the right
          // end of the segment.
          points.addPoint(left2Right ? bounds.start : bounds.end, bounds.position);
          points.addPoint(left2Right ? bounds.end : bounds.start, bounds.position);

          // handle target
          if (tgtSide) {
            y2 = layoutData.getTargetPoint(edge).y + offset;
            final boolean inv = tgt.getSide() == 8;

            final double dist = Math.abs(y2 - arcChopRight);
            final boolean direct = dist <= lenDotted;

            if (! direct) {
              points.addPoint(x2, arcChopRight);
              points.addPoint(x2, up2Dwn ? y2 + lenDotted : y2 - lenDotted);
              points.addPoint(inv ? x2 + lenDotted : x2 - lenDotted, y2);
            } else {
              if (left2Right != inv) {
                points.addPoint(x2, arcChopRight);
              }
              points.addPoint(inv ? x2 + dist : x2 - dist, y2);
            }
          } else {
            points.addPoint(x2, arcChopRight);
          }
          layoutData.endPath(edge);
        }
        break;
      }
    }
  }


  /**
   * Returns the upper flag of the data of the given edge.
   *
   * @param graph graph topology information to query
   * @param edge the edge to check
   * @return the upper flag of the edge data
   */
  public boolean isUpper(final GraphData graph,
                         final Edge edge)
  {
    // countSameLayerEdges sets the flag, and the up filters compare against it.
    return graph.getEdgeData(edge).isUpper();
  }


  /* Accessor methods. */

  /**
   * Returns the list of remembered edges.
   */
  public EdgeList getEdges()
  {
    // Returns the live list used by addEdge and routeCollectedEdges, so changes made through it
    // affect later routing.
    return edges;
  }

  /**
   * Returns the minimal distance between two edges.
   */
  public double getMinimumEdgeDistance()
  {
    return minimumEdgeDistance;
  }

  /**
   * Sets the minimal distance between two edges.
   */
  public void setMinimumEdgeDistance(double minimumEdgeDistance)
  {
    // No range check; the value is used only for edges without a layout descriptor.
    this.minimumEdgeDistance = minimumEdgeDistance;
  }


  /* Instance state. */

  private final GridSnapper nodeSupport;
  /**
   * May be null; every use tests for null first.
   */
  private final BendCalculator bendSupport;

  /**
   * Edges queued by addEdge until routeCollectedEdges consumes them.
   */
  private EdgeList edges;

  /**
   * Used only by collectSameLayerEdges; other methods take their GraphData as a parameter.
   */
  private GraphData graph;
  private EdgeDataManager layout;
  /**
   * Consulted by countSameLayerEdges and assignPorts to leave excluded edges alone.
   */
  private ExclusionPolicy exclusionPolicy;

  /**
   * Defines the minimal distance between two edges.
   */
  private double minimumEdgeDistance = 10.0d;

  /**
   * Defines the default thickness of edges.
   */
  private double defaultThickness = 0.0d;

  /**
   * Set only by configure; enables addOverlapBends.
   */
  private boolean layerOverlapAllowed = false;


  /* Static state. */

  private static final double SQRT_2 = Math.sqrt(2.0d);

  /**
   * Default minimal segment length at an edge's target end when it has no layout descriptor.
   */
  private static final double largeOffset = 15.0;

  /**
   * Default minimal segment length at an edge's source end when it has no layout descriptor.
   */
  private static final double smallOffset = 10.0;

  private static final long lookupKey = SeedValue.intern
      (2885011967054251415L, 8274298875544445612L, null)
      .nextValue(30338808832115L);
}
