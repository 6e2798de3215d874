/*
 * Walks a linked chain of PathSegment objects as a PathIterator, applying one AffineTransform as
 * each segment's coordinates are copied out.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

final class TransformedPathIterator implements PathIterator {
    private PathSegment segment;
    private final AffineTransform transform;
    private final int windingRule;

    @Override
    public int currentSegment(float[] coords){
        return this.segment.copySegment(coords, this.transform);
    }

    @Override
    public int currentSegment(double[] coords){
        return this.segment.copySegment(coords, this.transform);
    }

    TransformedPathIterator(PathSegment segment, AffineTransform transform, int windingRule) {
        this.segment = segment;
        this.transform = transform;
        this.windingRule = windingRule;
    }

    @Override
    public int getWindingRule() {
        return this.windingRule;
    }

    @Override
    public boolean isDone() {
        // A null segment marks the end, so an iterator built with a null segment is done at once.
        return this.segment == null;
    }

    @Override
    public void next() {
        // Calling next after the end throws NullPointerException, because segment is then null.
        this.segment = this.segment.next;
    }
}
