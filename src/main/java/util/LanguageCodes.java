package util;

/**
 * Enum constants are stored as ints: 1 for the first constant, 2 for the second, and so on.
 */
public final class LanguageCodes {
    /** The constant's position from 0; 0 stands for no constant and is refused. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** All constants of an enum with count constants, in order: 1 to count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
