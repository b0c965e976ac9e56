/*
 * Reacts on the UI thread to an HTTP response that was not usable. A 401 code sends the activity
 * to login with a fixed message, and any other code shows a short toast. The constructor's
 * argument order picks the variant: kind 1 also ends one loading step and puts the status code in
 * its message.
 */
package app.library;

import android.widget.Toast;

import com.example.testapp.LibraryActivity;

import app.common.HashUtils;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import core.AppHolder;

public final class ResponseToastTask implements Runnable {
    public final int kind;
    public final Response response;
    public final LibraryActivity activity;

    /**
     * Response first gives kind 0, which shows a fixed message for codes other than 401.
     */
    public ResponseToastTask(Response response, LibraryActivity libraryActivity) {
        this.kind = 0;
        this.response = response;
        this.activity = libraryActivity;
    }

    /**
     * Activity first gives kind 1, which decrements the loading count before any other step, so a
     * 401 redirect still clears it.
     */
    public ResponseToastTask(LibraryActivity libraryActivity, Response response) {
        this.kind = 1;
        this.activity = libraryActivity;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Response response = this.response;
        LibraryActivity libraryActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(response, "$response");
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                // Only 401 leads to login; every other status, success codes included, reaches the
                // toast.
                if (response.code() == 401) {
                    String str = AppHolder.getString(2131755307);
                    int i = LibraryActivity.initMarker;
                    libraryActivity.redirectToLogin(str);
                    return;
                } else {
                    Toast.makeText(libraryActivity, AppHolder.getString(2131755094), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                Intrinsics.checkNotNullParameter(response, "$response");
                LibraryActivity.decrementLoading(libraryActivity);
                int status = response.code();
                if (status == 401) {
                    libraryActivity.redirectToLogin(AppHolder.getString(2131755307));
                    return;
                } else {
                    // The code is formatted with an "HTTP " prefix, so a 503 shows as "HTTP 503"
                    // inside the message.
                    Toast.makeText(libraryActivity, AppHolder.getString(2131755206, HashUtils.prefixedCode(status, "HTTP ")), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
