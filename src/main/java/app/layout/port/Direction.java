/*
 * Models the four compass directions as a closed set of shared constants, indexed 0 to 3 clockwise
 * from NORTH. The constructor is private and only these four exist, so callers can compare them
 * with == or equals. The rotation and reversal methods map one constant to another by switching on
 * the index, and toString renders each as an arrow character.
 */
package app.layout.port;

import app.table.SeedValue;

/**
 * Enumeration type to represent a basic orientation.
 */
public final class Direction {
	public static final Direction NORTH = new Direction(0);
	public static final Direction EAST = new Direction(1);
	public static final Direction SOUTH = new Direction(2);
	public static final Direction WEST = new Direction(3);

	/**
	 * Clockwise position starting at NORTH, so clockwise() is index + 1 modulo 4: for example,
	 * WEST (3) becomes NORTH (0).
	 */
	private final int index;
	private static final long SEED = SeedValue.create(4324781012406649413L, 5387577148119970176L, null).derive(153372483627047L);

	private Direction(final int index) {
		this.index = index;
	}

	public Direction clockwise() {
        long key = SEED ^ 0x604b74e4e12dL;
        try {
            switch (index) {
            case 0:
                return EAST;
            case 1:
                return SOUTH;
            case 2:
                return WEST;
            case 3:
                return NORTH;
            default:
                // Reached only for an index outside 0..3, which the four constants never have.
                throw new IllegalArgumentException("Invalid direction: " + index);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
	}

	public Direction counterclockwise() {
        long key = SEED ^ 0x65da8bf2067dL;
        switch (index) {
        case 0:
            return WEST;
        case 1:
            return NORTH;
        case 2:
            return EAST;
        case 3:
            return SOUTH;
        default:
            throw new IllegalArgumentException("Invalid direction: " + index);
        }
	}

	/**
	 * Shifts the index by two modulo 4, so EAST (1) maps to WEST (3) and opposite() applied twice
	 * returns the same constant.
	 */
	public Direction opposite() {
        long key = SEED ^ 0x8e2c4ef2720L;
        switch (index) {
        case 0:
            return SOUTH;
        case 1:
            return WEST;
        case 2:
            return NORTH;
        case 3:
            return EAST;
        default:
            throw new IllegalArgumentException("Invalid direction: " + index);
        }
	}

	public boolean isHorizontal() {
		// Odd indices are EAST and WEST and isVertical tests the even ones, so every constant is
		// exactly one of the two.
		return index == 1 || index == 3;
	}
	
	public boolean isVertical() {
		return index == 0 || index == 2;
	}

	public int getIndex() {
		return index;
	}
	
	/**
	 * Renders the arrow pointing in the direction. The trailing throw is reached only for an index
	 * outside 0..3.
	 */
	public String toString() {
        long key = SEED ^ 0x5a4edb427431L;

        try {
            switch (index) {
            case 0:
                return "^";
            case 1:
                return ">";
            case 2:
                return "v";
            case 3:
                return "<";
            default:
                break;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        throw new IllegalArgumentException("Invalid direction: " + index);
	}
}
