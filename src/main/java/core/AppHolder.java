/*
 * The one holder of the Application (set by App.onCreate) and the string helpers that the code
 * reaches under several holder names, plus the one setting that points the app at its API host.
 */
package core;

import android.app.Application;

public final class AppHolder {
    public static Application application;

    private AppHolder() {
    }

    /** The API host: the system property testapp.api.base, or the app's own host. */
    public static String apiBase() {
        return System.getProperty("testapp.api.base", "https://media.example");
    }

    public static String getString(int id, Object... args) {
        return args.length == 0 ? application.getString(id) : application.getString(id, args);
    }
}
