/*
 * Callback used by update dialogs. Kind 0 opens the downloader's store page. Any other kind checks
 * whether that app is installed, then shows a dialog offering either to open it or, when it is
 * absent, to install it. The install option carries a kind 0 DownloaderAction, and the open option
 * carries an OpenDownloaderAction holding the resolved launch intent.
 */
package app.library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.testapp.R;

import core.AppHolder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Dialog actions for the Downloader app: open its store page, or launch it when installed.
public final class DownloaderAction extends Lambda implements Function1 {
    public final int kind;
    public final AppCompatActivity activity;

    public DownloaderAction(AppCompatActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Activity storeActivity = this.activity;
                Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.esaba.downloader")).addFlags(268435456);
                try {
                    storeActivity.startActivity(storeIntent);
                } catch (Exception e) {
                    // A failure to start the store page, such as no app being able to handle the
                    // link, is only logged, and the callback still returns normally.
                    Log.w("AppUpdater", "Could not open Google Play: " + e.getMessage());
                }
                return Unit.INSTANCE;
            default:
                AppCompatActivity activity = this.activity;
                PackageManager pm = activity.getPackageManager();
                // The TV launcher intent is tried first and the regular launcher intent only as a
                // fallback, so the same path serves leanback and standard launchers.
                Intent launchIntent = pm.getLeanbackLaunchIntentForPackage("com.esaba.downloader");
                if (launchIntent == null) {
                    launchIntent = pm.getLaunchIntentForPackage("com.esaba.downloader");
                }
                // A null from both lookups means the package is missing or has no launcher entry.
                if (launchIntent == null) {
                    LibraryDialogs.showDialogDefaults(LibraryDialogs.INSTANCE, activity, AppHolder.getString(R.string.app_update_available_title), AppHolder.getString(R.string.downloader_missing_body), CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.downloader_install), true, new DownloaderAction(activity, 0), 4), new DialogButton(AppHolder.getString(R.string.app_update_later), false, null, 14)}), null, null, 48);
                } else {
                    LibraryDialogs.showDialogDefaults(LibraryDialogs.INSTANCE, activity, AppHolder.getString(R.string.app_update_available_title), AppHolder.getString(R.string.downloader_open_body), CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.downloader_open), true, new UpdaterCallback(activity, 0, launchIntent), 4), new DialogButton(AppHolder.getString(R.string.app_update_close), false, null, 14)}), null, null, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
