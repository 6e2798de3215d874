/*
 * The layout hook a RouteOptimizer copies with: it copies through the optimizer's own hook into the
 * mirror graph, and an edge that is chained in the optimizer's graph is linked on the mirror's chain
 * too, if the mirror has one. create makes the element of a joint between two view nodes: a plain
 * node element centered halfway between their elements.
 */
package app.table;

import app.reflect.Config;
import app.reflect.Edge;
import app.reflect.TreeNode;
import app.table.layout.PathChain;
import app.util.LayoutHook;

import java.util.Map;

class EdgeFactory implements LayoutHook {
    private final RouteBase route;

    EdgeFactory(RouteBase route) {
        this.route = route;
    }

    static NodeElement create(TreeNode sourceNode, TreeNode targetNode) {
        NodeElement from = ((Graph) sourceNode.getGraph()).getElement(sourceNode);
        NodeElement to = ((Graph) targetNode.getGraph()).getElement(targetNode);
        NodeElement joint = new BaseNode();
        joint.setLocation((from.getCenterX() + to.getCenterX() - joint.getWidth()) / 2,
                (from.getCenterY() + to.getCenterY() - joint.getHeight()) / 2);
        return joint;
    }

    public Config getGraph() {
        return route.getMirrorGraph();
    }

    public void update(Config source, Config target) {
        route.getLayoutHook().update(source, target);
    }

    public TreeNode mapNode(Config graph, TreeNode node) {
        return route.getLayoutHook().mapNode(graph, node);
    }

    public Edge transformEdge(Config graph, TreeNode source, TreeNode target, Edge edge) {
        Edge copy = route.getLayoutHook().transformEdge(graph, source, target, edge);
        PathChain chain = route.getGraph().getChain();
        PathChain mirrorChain = ((Graph) graph).getChain();
        if (chain != null && chain.isChained(edge) && mirrorChain != null) {
            mirrorChain.link(copy);
        }
        return copy;
    }

    public void afterUpdate(Config source, Config target, Map nodeMap, Map edgeMap) {
        route.getLayoutHook().afterUpdate(source, target, nodeMap, edgeMap);
    }
}
