/*
 * A doubly linked list whose cells can be walked from firstCell() and removed in constant time.
 * A removed cell keeps its link to the cell that followed it, so a walk can go on from it.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    private ListCell first;
    private ListCell last;
    private int size;

    public ListCell add(Object value) {
        ListCell cell = new ListCell(value);
        cell.previous = last;
        if (last == null) {
            first = cell;
        } else {
            last.next = cell;
        }
        last = cell;
        size++;
        return cell;
    }

    public ListCell firstCell() {
        return first;
    }

    public void removeCell(ListCell cell) {
        if (cell.previous == null) {
            first = cell.next;
        } else {
            cell.previous.next = cell.next;
        }
        if (cell.next == null) {
            last = cell.previous;
        } else {
            cell.next.previous = cell.previous;
        }
        size--;
    }

    public int size() {
        return size;
    }

    /**
     * Returns the values in list order.
     */
    public List toList() {
        List values = new ArrayList(size);
        for (ListCell cell = first; cell != null; cell = cell.next) {
            values.add(cell.getValue());
        }
        return values;
    }
}
