/*
 * Keeps one HTTP client for update checks, built once in the static initializer with 15-second and
 * 60-second timeouts, and shows the update dialog; pendingInfo and shown are static fields shared
 * by every caller.
 */
package app.library;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import core.AppHolder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;

public abstract class AppUpdater {
    public static final OkHttpClient httpClient;
    /** The dispatcher the update check runs on (blocking HTTP). */
    public static final CoroutineContext dispatcher = Dispatchers.getIO();
    public static UpdateInfo pendingInfo;
    public static boolean shown;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(60L, unit);
        httpClient = new OkHttpClient(builder);
    }

    public static void showUpdateDialog(AppCompatActivity activity, UpdateInfo info) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(info, "info");
        // The message formats a string resource with the new version and a fixed version string,
        // then adds a second resource after a blank line.
        String message = AppHolder.getString(2131755322, info.version, "1.5.8") + "\n\n" + AppHolder.getString(2131755337);
        // The first button starts DownloaderAction for the activity; the second passes no action.
        LibraryDialogs.showDialogDefaults(LibraryDialogs.INSTANCE, activity, AppHolder.getString(2131755323), message, CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(2131755326), true, new DownloaderAction(activity, 1), 4), new DialogButton(AppHolder.getString(2131755325), false, null, 14)}), null, null, 48);
    }

    /**
     * Asks the server for a newer build (AppUpdateCheck) on the calling thread, which must not be
     * the main one: the update, or null when there is none or the check failed.
     */
    public static UpdateInfo checkAppUpdate(Context context) {
        return (UpdateInfo) new AppUpdateCheck(context, null).invokeSuspend(Unit.INSTANCE);
    }
}
