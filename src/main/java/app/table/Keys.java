/*
 * Holds the key numbers that a class keeps for its hidden strings and hands back a long derived
 * from them, as SeedValue does. It decodes nothing: the value only lets the holding class
 * initialize.
 */
package app.table;

public final class Keys {
    private final SeedValue seed;

    private Keys(long first, long second) {
        this.seed = SeedValue.of(first, second, null);
    }

    public static Keys create(long first, long second, Object context) {
        return new Keys(first, second);
    }

    public static Keys intern(long first, long second, Object context) {
        return new Keys(first, second);
    }

    public long derive(long salt) {
        return seed.derive(salt);
    }

    public long nextValue(long salt) {
        return seed.derive(salt);
    }

    public long value(long salt) {
        return seed.derive(salt);
    }
}
