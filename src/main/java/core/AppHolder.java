/*
 * The one holder of the Application (set by App.onCreate). The code reaches it, and its string and
 * toast helpers, under several holder names (common.AppHolder, res.AppHolder, ResourceHelper,
 * Strings ...); the numeric helpers stand for Kotlin's ranges functions. It also holds the one
 * setting that points the app at its API host.
 */
package core;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

public final class AppHolder {
    public static Application application;
    /** The thread that last sent a watch-progress report. */
    public static Thread progressThread;
    /** The thread that preloads the next page of the library. */
    public static Thread preloadThread;

    private AppHolder() {
    }

    /** The API host: the system property testapp.api.base, or the app's own host. */
    public static String apiBase() {
        return System.getProperty("testapp.api.base", "https://media.example");
    }

    public static String getString(int id, Object... args) {
        return args.length == 0 ? application.getString(id) : application.getString(id, args);
    }

    public static String text(int id, Object... args) {
        return getString(id, args);
    }

    public static String get(int id, Object... args) {
        return getString(id, args);
    }

    public static String getFormattedString(int id, Object... args) {
        return getString(id, args);
    }

    public static String formatString(int id, Object... args) {
        return getString(id, args);
    }

    public static void toast(Context context, String message, boolean longToast) {
        Toast.makeText(context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static long atLeast(long value, long minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    public static double atLeast(double value, double minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    public static long coerceAtLeast(long value, long minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    public static long atMost(long value, long maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }

    public static double atMost(double value, double maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }

    public static long clamp(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int clampInt(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static float coerceIn(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static <T> Set<T> setOf(T[] elements) {
        return ArraysKt.toSet(elements);
    }

    /** The bound check of copyOfRange: end must not pass size. */
    public static void checkRangeEnd(int end, int size) {
        if (end > size) {
            throw new IndexOutOfBoundsException("toIndex (" + end + ") is greater than size (" + size + ").");
        }
    }
}
