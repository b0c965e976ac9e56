/*
 * Shows a short toast on the LibraryActivity built from an IOException's message. Kind 0 uses one
 * string resource, while any other kind first hides the loading indicator and then uses another.
 */
package app.library;

import android.widget.Toast;

import com.example.testapp.LibraryActivity;

import java.io.IOException;

import localization.ResourceHelper;

public final class ErrorToastTask implements Runnable {

    public final int kind;
    public final LibraryActivity activity;

    public final IOException error;

    public ErrorToastTask(LibraryActivity activity, IOException error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                LibraryActivity owner = activity;
                Throwable th = error;
                // getMessage may return null, so an empty string fills the format argument
                // instead.
                String message = th.getMessage();
                Toast.makeText(owner, ResourceHelper.getString(2131755087, message != null ? message : ""), Toast.LENGTH_SHORT).show();
            }
            default -> {
                LibraryActivity owner = activity;
                Throwable th = error;
                // Loading is hidden before the toast; kind 0 leaves it as it is.
                LibraryActivity.hideLoading(owner);
                String message = th.getMessage();
                Toast.makeText(owner, ResourceHelper.getString(2131755159, message != null ? message : ""), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
