/*
 * Owns a mouse drag in a view (moving items, drawing an edge ...) and ends it when told.
 */
package app.table;

public interface EditorOwner {
    /**
     * Ends the drag; commit tells whether its result is kept.
     */
    void releaseDrag(boolean commit);
}
