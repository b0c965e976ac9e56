/*
 * Small helpers behind the data classes' hashCode and toString (R8 had outlined these steps into
 * one synthetic class): each hash step adds a field's hash to the running value and multiplies by
 * the factor, as a Kotlin data class does.
 */
package util;

public final class HashUtils {
    private HashUtils() {
    }

    /** (acc + hash of s, 0 for null) * factor. */
    public static int combineHash(int acc, int factor, String s) {
        return (acc + (s == null ? 0 : s.hashCode())) * factor;
    }

    /** Same step as combineHash. */
    public static int addStringHash(int acc, int factor, String s) {
        return combineHash(acc, factor, s);
    }

    /** (acc + Integer.hashCode(value)) * factor. */
    public static int addIntHash(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }

    /** prefix + value + suffix, e.g. concat(3, "page ", " failed") = "page 3 failed". */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
