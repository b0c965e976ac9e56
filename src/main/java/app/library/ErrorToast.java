/*
 * Runnable that shows a short toast carrying an IOException's message, in one of two forms chosen
 * by kind.
 */
package app.library;

import android.widget.Toast;

import com.example.testapp.LibraryActivity;
import com.example.testapp.R;

import java.io.IOException;

import core.AppHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorToast implements Runnable {
    public final LibraryActivity activity;
    public final IOException error;
    public final int kind; // 0: loading error toast, otherwise: network error toast

    public ErrorToast(LibraryActivity libraryActivity, IOException error, int kind) {
        this.kind = kind;
        this.activity = libraryActivity;
        this.error = error;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, such as the main thread.
        if (this.kind == 0) {
            LibraryActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            IOException e = this.error;
            Intrinsics.checkNotNullParameter(e, "$e");

            String msg = e.getMessage();
            // A null message becomes empty, so the format argument is never null.
            if (msg == null) msg = "";

            Toast.makeText(
                    activity,
                    AppHolder.getString(R.string.library_toast_loading_error, msg),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            LibraryActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            IOException e = this.error;
            Intrinsics.checkNotNullParameter(e, "$e");

            // Only the network-error form lowers the activity's loading count, and it does so
            // before the toast.
            LibraryActivity.decrementLoading(activity);

            // Same null handling as the loading branch.
            String msg = e.getMessage();
            if (msg == null) msg = "";

            Toast.makeText(
                    activity,
                    AppHolder.getString(R.string.library_toast_network_error, msg),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
