/*
 * Flow flag of the GraphML classes; nothing sets it, so it stays 0.
 */
package app.graphml.edge;

final class FlowFlag {
    static int value;

    private FlowFlag() {
    }
}
