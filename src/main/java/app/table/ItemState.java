/*
 * Mutable holder pairing a source and target endpoint with selected and active flags, all set at
 * construction.
 */
package app.table;

final class ItemState {
    SourceEndpoint source;
    TargetEndpoint target;
    boolean selected;
    boolean active;

    ItemState(SourceEndpoint source, TargetEndpoint target, boolean selected, boolean active) {
        this.source = source;
        this.target = target;
        this.selected = selected;
        this.active = active;
    }
}
