/*
 * The same outlined hashing and text steps as app.common.HashUtils, under the member names that
 * the callers importing util.HashUtils use.
 */
package util;

public final class HashUtils {
    private HashUtils() {
    }

    public static int combineHash(int acc, int factor, String s) {
        return app.common.HashUtils.combineString(acc, factor, s);
    }

    public static int addStringHash(int acc, int factor, String s) {
        return app.common.HashUtils.combineString(acc, factor, s);
    }

    public static int addIntHash(int value, int acc, int factor) {
        return app.common.HashUtils.combineInt(value, acc, factor);
    }

    public static String concat(int value, String prefix, String suffix) {
        return app.common.HashUtils.concat(value, prefix, suffix);
    }
}
