/*
 * Base of the layout stages: a Layouter that wraps a core layouter and runs it from doCoreLayout.
 */
package app.layout.port;

public abstract class AbstractLayoutStage implements Layouter {
    private Layouter coreLayouter;

    public AbstractLayoutStage() {
    }

    public AbstractLayoutStage(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    public void setCoreLayouter(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    /**
     * Runs the core layouter on the graph; without one nothing happens.
     */
    protected void doCoreLayout(LayoutGraph graph) {
        if (coreLayouter != null) {
            coreLayouter.doLayout(graph);
        }
    }
}
