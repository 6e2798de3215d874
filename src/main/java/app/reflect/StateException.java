/*
 * Unchecked exception for a stored state that cannot be read, such as an unknown format version.
 */
package app.reflect;

public class StateException extends RuntimeException {
    public StateException(byte expected, byte found) {
        super("Unsupported state version " + found + " (expected " + expected + ")");
    }
}
