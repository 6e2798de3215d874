/*
 * The path calculator of the default profile and of ProfileRegistry.defaultServices: it leaves an
 * edge's path as the view keeps it.
 */
package app.table;

public class DefaultPathCalculator implements PathCalculator {
}
