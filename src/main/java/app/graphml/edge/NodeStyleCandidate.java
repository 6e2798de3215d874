/*
 * The reading candidate of an edge's NodeStyle element (in the GraphML namespace).
 */
package app.graphml.edge;

final class NodeStyleCandidate extends CandidateMatcher {
    NodeStyleCandidate() {
        super("NodeStyle");
    }
}
