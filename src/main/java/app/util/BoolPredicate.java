/*
 * A yes-or-no test on any object, such as whether an item counts as selected.
 */
package app.util;

public abstract class BoolPredicate {
    public abstract boolean getBool(Object obj);
}
