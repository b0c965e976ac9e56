/*
 * Keeps one HTTP client for update checks, built once in the static initializer with 15-second and
 * 60-second timeouts, and shows the update dialog; pendingInfo and shown are static fields shared
 * by every caller.
 */
package app.library;

import java.util.concurrent.TimeUnit;

public abstract class AppUpdater {
    public static final p2.t_2 httpClient;
    public static UpdateInfo pendingInfo;
    public static boolean shown;

    static {
        p2.s_2 builder = new p2.s_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.a(15L, unit);
        builder.b(60L, unit);
        httpClient = new p2.t_2(builder);
    }

    public static void showUpdateDialog(g.j_2 activity, UpdateInfo info) {
        Y1.g_2.e(activity, "activity");
        Y1.g_2.e(info, "info");
        // The message formats a string resource with the new version and a fixed version string,
        // then adds a second resource after a blank line.
        String message = Y.c_2.S(2131755322, info.version, "1.5.8") + "\n\n" + Y.c_2.S(2131755337);
        // The first button starts DownloaderAction for the activity; the second passes no action.
        LibraryDialogs.showDialog(LibraryDialogs.INSTANCE, activity, Y.c_2.S(2131755323), message, M1.i_2.g0(new DialogButton[]{new DialogButton(Y.c_2.S(2131755326), true, new DownloaderAction(activity, 1), 4), new DialogButton(Y.c_2.S(2131755325), false, null, 14)}), null, null, 48);
    }
}
