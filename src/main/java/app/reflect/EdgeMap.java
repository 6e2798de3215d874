/*
 * A map whose keys are edges, read and written per edge. Every DataMap serves as one.
 */
package app.reflect;

public interface EdgeMap extends DataProvider, DataAcceptor {
}
