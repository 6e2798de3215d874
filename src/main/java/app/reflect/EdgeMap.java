/*
 * A DataMap whose keys are edges.
 */
package app.reflect;

public class EdgeMap extends DataMap {
}
