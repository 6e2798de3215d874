/*
 * Holds the key numbers that a class keeps for its hidden strings and hands back a long derived
 * from them. It decodes nothing: the value only lets the holding class initialize.
 */
package app.table;

public final class SeedValue {
    private final long first;
    private final long second;

    private SeedValue(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public static SeedValue of(long first, long second, Object context) {
        return new SeedValue(first, second);
    }

    public static SeedValue create(long first, long second, Object context) {
        return new SeedValue(first, second);
    }

    public static SeedValue intern(long first, long second, Object context) {
        return new SeedValue(first, second);
    }

    public long derive(long salt) {
        return first ^ second ^ salt;
    }

    public long nextValue(long salt) {
        return derive(salt);
    }
}
