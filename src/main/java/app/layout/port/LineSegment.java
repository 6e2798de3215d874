/*
 * Stores a segment as start and end coordinates derived from a start point and an extent, and
 * orders segments by the intercept of their supporting line. Every constructor delegates to the
 * four-value one, which computes the intercept once. intersect passes the raw endpoints to
 * Geometry.intersect.
 */
package app.layout.port;

import app.geom.CoordinatePair;
import app.geom.Geometry;
import app.geom.Segment;
import app.geom.Vector2D;

/**
 * The natural order sorts non-vertical segments by b in y = mx + b, and vertical ones by negated
 * x. For example, a vertical segment at x = 5 (key -5) sorts before one at x = 2 (key -2).
 */
class LineSegment implements Comparable {
	/**
	 * Tolerance used when comparing coordinates with zero.
	 */
	private static final double EPSILON = 0.00001d;

	/**
	 * The x-coordinate of the start point of this line segment.
	 */
	private final double x1;
	/**
	 * The y-coordinate of the start point of this line segment.
	 */
	private final double y1;
	/**
	 * The x-coordinate of the end point of this line segment.
	 */
	private final double x2;
	/**
	 * The y-coordinate of the end point of this line segment.
	 */
	private final double y2;
	/**
	 * The y-intercept of this line segment in the form y = mx + b,
	 * or the negated x-coordinate for a vertical segment.
	 */
	private final double intercept;
	/**
	 * The extent of this line segment.
	 */
	private final Vector2D size;

	LineSegment(final Segment segment) {
		this(segment.getStart(), segment.getExtent());
	}

	/**
	 * Creates a new LineSegment starting at the given coordinates.
	 * @param x The x-coordinate of the start point.
	 * @param y The y-coordinate of the start point.
	 * @param size The extent of the line segment.
	 */
	LineSegment(final double x, final double y, final Vector2D size) {
		this(x, y, size.getX(), size.getY());
	}

	LineSegment(final CoordinatePair p, final Vector2D size) {
		this(p.getX(), p.getY(), size.getX(), size.getY());
	}

	/**
	 * Creates a new LineSegment starting at the given coordinates.
	 * @param x The x-coordinate of the start point.
	 * @param y The y-coordinate of the start point.
	 * @param w The horizontal extent.
	 * @param h The vertical extent.
	 */
	LineSegment(double x, double y, double w, double h) {
		this.x1 = x;
		this.y1 = y;
		this.x2 = x + w;
		this.y2 = y + h;
		this.size = new Vector2D(w, h);
		this.intercept = computeIntercept();
	}

	/**
	 * Returns the size of this line segment.
	 * @return the size of this line segment.
	 */
	public Vector2D getSize() {
		return size;
	}
	
	/**
	 * Whether this LineSegment is horizontal within a given error.
	 * @return whether this LineSegment is horizontal.
	 */
	public boolean isHorizontal() {
		// The extent must exceed EPSILON on one axis and stay below it on the other, so a segment
		// with extent (0, 0) is neither horizontal nor vertical.
		return Math.abs(size.getX()) > EPSILON && Math.abs(size.getY()) < EPSILON;
	}

	/**
	 * Whether this LineSegment is vertical within a given error.
	 * @return whether this LineSegment is vertical.
	 */
	public boolean isVertical() {
		return Math.abs(size.getX()) < EPSILON && Math.abs(size.getY()) > EPSILON;
	}

	private double computeIntercept() {
		// For an almost vertical segment the slope would divide by nearly zero, so the negated x
		// is used as the key instead.
		if (Math.abs(this.x1 - this.x2) < EPSILON) {
			return -this.x1;
		} else {
			// Example: from (0, 1) to (2, 5) the slope is 2 and the intercept is 1 - 2*0 = 1.
			// Starting at (2, 5) instead gives 5 - 2*2 = 1, the same line.
			final double slope = (this.y2 - this.y1) / (this.x2 - this.x1);
			return this.y1 - slope * this.x1;
		}
	}
	
	public static CoordinatePair intersect(final LineSegment p, final LineSegment q) {
		return Geometry.intersect(p.x1, p.y1, p.x2, p.y2, q.x1,
				q.y1, q.x2, q.y2);
	}
	
	public int compareTo(final Object o) {
		LineSegment other = (LineSegment)o;
		
		// Uses an exact double comparison with no EPSILON. A NaN intercept fails both tests and
		// compares as equal.
		if (intercept < other.intercept) {
			return -1;
		} else if (intercept > other.intercept) {
			return 1;
		} else {
			return 0;
		}
	}
}
