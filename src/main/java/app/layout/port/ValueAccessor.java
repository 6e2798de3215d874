package app.layout.port;

/**
 * Computes a value for a given link.
 */
public interface ValueAccessor {
    /**
     * @param current The {@link Link} to evaluate.
     * @return The value returned by this ValueAccessor for the link given by <code>current</code>.
     */
    double evaluate(Link current);
}
