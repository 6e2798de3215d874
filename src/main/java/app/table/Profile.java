/*
 * One named profile of a view: the service that fills each profile role, or null where the role is
 * not filled. ProfileRegistry builds profiles and a ViewContext holds the one it uses.
 */
package app.table;

class Profile {
    final String name;
    NodeStyler nodeStyler;
    EdgeStyler edgeStyler;
    LabelPlacer labelPlacer;
    EdgeRouter edgeRouter;
    PathPainter pathPainter;
    PathCalculator pathCalculator;
    Highlighter highlighter;
    Sorter sorter;
    Connector connector;
    Aligner aligner;
    BendHandler bendHandler;
    Smoother smoother;
    Collapser collapser;
    Exporter exporter;
    Merger merger;
    Cleaner cleaner;

    Profile(String name) {
        this.name = name;
    }
}
