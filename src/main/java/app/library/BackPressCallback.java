/*
 * Back on the Home screen. Home is the root of the signed-in app, so Back does not simply close it:
 * it asks whether to leave, and Exit finishes the task (TvDialogAction kind 2). Registered through
 * BackPressRegistrar with the activity's OnBackPressedDispatcher.
 */
package app.library;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.example.testapp.R;

import core.AppHolder;
import kotlin.collections.CollectionsKt;

public final class BackPressCallback extends OnBackPressedCallback {
    public final Activity activity;

    public BackPressCallback(Activity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        Activity activity = this.activity;
        // Cancel is primary, so a second Back or OK keeps the user on Home.
        LibraryDialogs.showDialogDefaults(LibraryDialogs.INSTANCE, activity, AppHolder.getString(R.string.exit_title), AppHolder.getString(R.string.exit_message), CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.exit_confirm), false, new DelegatingDialogAction(new TvDialogAction(activity, 2), 0), 4), new DialogButton(AppHolder.getString(R.string.cancel), true, null, 12)}), null, null, 48);
    }
}
