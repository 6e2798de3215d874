/*
 * A first-in first-out queue of work items, taken from the front with remove(0); append adds a
 * whole queue at the back.
 */
package app.reflect;

import java.util.LinkedList;

public class EdgeQueue extends LinkedList {
    public void append(EdgeQueue other) {
        addAll(other);
    }
}
