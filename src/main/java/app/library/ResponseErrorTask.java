/*
 * Reports a failed HTTP response on the LibraryActivity: status 401 goes to handleAuthError and
 * any other status to a toast. The constructor used sets kind, and kind decides whether loading is
 * hidden and whether the status appears in the toast.
 */
package app.library;

import android.widget.Toast;

import com.example.testapp.LibraryActivity;

import localization.ResourceHelper;

public final class ResponseErrorTask implements Runnable {

    public final int kind;
    public final LibraryActivity activity;

    public final l2.z_2 response;

    /**
     * Activity-first argument order sets kind 1.
     */
    public ResponseErrorTask(LibraryActivity activity, l2.z_2 response) {
        this.kind = 1;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        l2.z_2 httpResponse = response;
        LibraryActivity libraryActivity = activity;
        switch (kind) {
            case 0 -> {
                // Kind 0 never hides loading, and its toast omits the status code.
                if (httpResponse.i == 401) {
                    String message = ResourceHelper.getString(2131755240);
                    int i = LibraryActivity.DEFAULT_VALUE;
                    libraryActivity.handleAuthError(message);
                } else {
                    Toast.makeText(libraryActivity, ResourceHelper.getString(2131755086), Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                LibraryActivity.hideLoading(libraryActivity);
                int code = httpResponse.i;
                if (code == 401) {
                    libraryActivity.handleAuthError(ResourceHelper.getString(2131755240));
                } else {
                    // Other codes appear in the message; for example, a 500 response gives the
                    // argument HTTP 500.
                    Toast.makeText(libraryActivity, ResourceHelper.getString(2131755159, "HTTP " + code), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Response-first argument order sets kind 0.
     */
    public ResponseErrorTask(l2.z_2 response, LibraryActivity activity) {
        this.kind = 0;
        this.response = response;
        this.activity = activity;
    }
}
