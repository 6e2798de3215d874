/*
 * The reading candidate of an edge's BendStyle element (in the GraphML namespace).
 */
package app.graphml.edge;

final class BendStyleCandidate extends CandidateMatcher {
    BendStyleCandidate() {
        super("BendStyle");
    }
}
