/*
 * Runs one of several small UI or player actions on whatever thread executes it. A kind number
 * picks the action, and target holds the object that action casts it to. The flag supplies each
 * action's single boolean input.
 */
package app.library;

import android.app.Activity;
import android.widget.Toast;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;
import core.AppHolder;

public final class UiActionTask implements Runnable {
    public final boolean flag;
    public final int kind;
    public final Object target;

    /**
     * Callers pass the kind directly; target must match that kind's cast: an Activity for 1.
     */
    public UiActionTask(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    /**
     * Always builds kind 0, which requires a LibraryActivity.
     */
    public UiActionTask(boolean z, LibraryActivity libraryActivity) {
        this.kind = 0;
        this.flag = z;
        this.target = libraryActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.flag;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LibraryActivity libraryActivity = (LibraryActivity) obj;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                // A false flag shows a long toast and closes the activity; true does nothing.
                if (!z) {
                    Toast.makeText(libraryActivity, AppHolder.getString(2131755251), 1).show();
                    libraryActivity.finish();
                    return;
                }
                return;
            case 1:
                Activity activity = (Activity) obj;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // The flag only chooses which of two messages the long toast shows.
                Toast.makeText(activity, z ? AppHolder.getString(2131755284) : AppHolder.getString(2131755275), 1).show();
                return;
        }
    }
}
