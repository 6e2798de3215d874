/*
 * The reading candidate of an edge's ArrowStyle element (in the GraphML namespace).
 */
package app.graphml.edge;

final class ArrowStyleCandidate extends CandidateMatcher {
    ArrowStyleCandidate() {
        super("ArrowStyle");
    }
}
