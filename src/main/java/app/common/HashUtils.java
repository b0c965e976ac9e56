/*
 * The small hashing and text steps that the data classes' hashCode and message code share: one
 * 31-multiplier step of a generated hashCode, for an int or a nullable String, and the
 * "prefix + number" and "prefix + number + suffix" concatenations.
 */
package app.common;

public final class HashUtils {
    private HashUtils() {
    }

    /** One hashCode step for a String field: (acc + hash(s)) * multiplier, a null adding 0. */
    public static int combineString(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** One hashCode step for an int field: (acc + Integer.hashCode(v)) * multiplier. */
    public static int combineInt(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    /** prefix + value + suffix, e.g. concat(3, "page ", " failed") gives "page 3 failed". */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + value, e.g. prefixedCode(503, "HTTP ") gives "HTTP 503". */
    public static String prefixedCode(int value, String prefix) {
        return prefix + value;
    }
}
