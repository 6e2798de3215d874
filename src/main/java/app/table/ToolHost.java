/*
 * The host of mouse tools on a view: gives them the view's graph, hit tests at model points,
 * converts pixels to model coordinates and shows their popup menus. addTool makes a tool listen
 * to the view's component.
 */
package app.table;

public class ToolHost {
    private final RealizerSettings view;
    private final PopupDisplay popups;

    public ToolHost(RealizerSettings view) {
        this.view = view;
        this.popups = new PopupDisplay(view);
    }

    /**
     * Lets the tool work on this host and hear the mouse events of the view's component.
     */
    public void addTool(BaseTool tool) {
        tool.setHost(this);
        view.getComponent().addMouseListener(tool);
    }

    public Graph getGraph() {
        return view.getGraph();
    }

    /**
     * Returns what lies under the model point.
     */
    public HitResult pickAt(double x, double y) {
        return new HitResult(getGraph(), x, y);
    }

    public double toModelX(int x) {
        return view.toModelX(x);
    }

    public double toModelY(int y) {
        return view.toModelY(y);
    }

    public PopupDisplay getPopups() {
        return popups;
    }
}
