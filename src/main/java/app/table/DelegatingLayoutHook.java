/*
 * Wraps another LayoutHook and forwards every call to it unchanged. After each afterUpdate it also
 * tells the owning LayoutHost about that update.
 */
package app.table;

import app.reflect.Config;
import app.reflect.Edge;
import app.reflect.TreeNode;
import app.util.LayoutHook;
import java.util.Map;

class DelegatingLayoutHook implements LayoutHook {
    final LayoutHook delegate;
    private final LayoutHost host;

    @Override
    public Edge transformEdge(Config graph, TreeNode source, TreeNode target, Edge edge) {
        return this.delegate.transformEdge(graph, source, target, edge);
    }

    @Override
    public TreeNode mapNode(Config graph, TreeNode node) {
        return this.delegate.mapNode(graph, node);
    }

    @Override
    public Config getGraph() {
        return this.delegate.getGraph();
    }

    @Override
    public void afterUpdate(Config source, Config target, Map nodeMap, Map edgeMap) {
        // The delegate runs first, so the host is notified only after the delegate returns, and
        // not at all if it throws. The target graph is not passed on to the host.
        this.delegate.afterUpdate(source, target, nodeMap, edgeMap);
        LayoutHost.notifyUpdated(this.host, source, nodeMap, edgeMap);
    }

    @Override
    public void update(Config source, Config target) {
        this.delegate.update(source, target);
    }

    public DelegatingLayoutHook(LayoutHost host, LayoutHook delegate) {
        this.host = host;
        this.delegate = delegate;
    }
}
