/*
 * An edge drawn as a spline curve through its bend points.
 */
package app.table;

public class SplineEdge extends EdgeReference {
}
