/*
 * A connection between two items that a ValueAccessor evaluates; callers supply it.
 */
package app.layout.port;

public interface Link {
}
