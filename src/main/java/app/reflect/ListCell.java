/*
 * One cell of an ItemList: the value it holds and the link to the following cell.
 */
package app.reflect;

public class ListCell {
    private final Object value;
    ListCell next;
    ListCell previous;

    ListCell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Returns the following cell, or null at the end of the list.
     */
    public ListCell next() {
        return next;
    }
}
