/*
 * A DataMap whose keys are nodes.
 */
package app.reflect;

public class NodeMap extends DataMap {
}
