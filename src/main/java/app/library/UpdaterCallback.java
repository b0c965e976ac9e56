/*
 * One-argument callback whose kind selects what to do with the stored target and argument. Kind 0
 * opens the stored Intent from an activity in a new task when a dialog button is used; kind 1
 * applies a filter toggle to a LibraryActivity and then saves it; any other kind does nothing.
 */
package app.library;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UpdaterCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public UpdaterCallback(Object target, int kind, Object argument) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Dialog) obj, "it");
                try {
                    ((AppCompatActivity) target).startActivity(((Intent) argument).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    // A failure to start the activity is only logged as a warning, so the dialog
                    // action does not crash.
                    android.util.Log.w("AppUpdater", "Could not open Downloader: " + e.getMessage());
                }
                return Unit.INSTANCE;
            case 1:
                boolean enabled = ((Boolean) obj).booleanValue();
                int position = ((Integer) argument).intValue();
                int defaultFlag = LibraryActivity.defaultFlag;
                LibraryActivity libraryActivity = (LibraryActivity) target;
                // The screen is updated first; the save is started only when an API token is
                // present, otherwise the change stays local.
                LibraryActivity.applyFavoriteLocally(null, libraryActivity, position, enabled);
                String apiToken = libraryActivity.getApiToken();
                if (apiToken != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(libraryActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SaveFavoriteKt.SaveFavorite(enabled, libraryActivity, apiToken, position, null, cont));
                }
                return Unit.INSTANCE;
            default:
                // The other kind of the merged class was the coroutine Handler dispatcher's
                // cancellation hook, which kotlinx-coroutines-android brings itself.
                return Unit.INSTANCE;
        }
    }
}
