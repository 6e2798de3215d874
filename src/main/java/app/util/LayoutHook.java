/*
 * Copies graph items into another graph for a GraphCopier: update is told before a copy starts,
 * mapNode makes the copy of a node and transformEdge the copy of an edge between two copied nodes,
 * and afterUpdate gets the maps from each original to its copy once the copy is done. getGraph is
 * the graph the copies go into.
 */
package app.util;

import app.reflect.Config;
import app.reflect.Edge;
import app.reflect.TreeNode;

import java.util.Map;

public interface LayoutHook {
    Config getGraph();

    void update(Config source, Config target);

    TreeNode mapNode(Config graph, TreeNode node);

    Edge transformEdge(Config graph, TreeNode source, TreeNode target, Edge edge);

    void afterUpdate(Config source, Config target, Map nodeMap, Map edgeMap);
}
