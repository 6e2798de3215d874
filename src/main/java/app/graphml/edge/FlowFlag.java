/*
 * Flow flag of the GraphML classes; left at 0 (see shared decisions).
 */
package app.graphml.edge;

final class FlowFlag {
    static int value;

    private FlowFlag() {
    }
}
