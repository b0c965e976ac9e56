/*
 * The one holder of the Application (set by App.onCreate), with its string and toast helpers. It
 * also holds the one setting that points the app at its API host.
 */
package core;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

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

    public static String get(int id, Object... args) {
        return getString(id, args);
    }

    public static void toast(Context context, String message, boolean longToast) {
        Toast.makeText(context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The bound check of copyOfRange: end must not pass size. */
    public static void checkRangeEnd(int end, int size) {
        if (end > size) {
            throw new IndexOutOfBoundsException("toIndex (" + end + ") is greater than size (" + size + ").");
        }
    }
}
