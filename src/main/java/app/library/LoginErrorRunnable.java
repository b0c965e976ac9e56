/*
 * Reports an IOException from the login screen's network work, and kind chooses how. Kind 0 shows
 * only a short toast with the error message, while every other kind also resets the activation
 * code text, puts the error into the status text and shows a long toast.
 */
package app.library;

import android.widget.TextView;
import android.widget.Toast;

import com.example.testapp.LoginActivity;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import core.AppHolder;

public final class LoginErrorRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;
    public final IOException error;

    public LoginErrorRunnable(LoginActivity activity, IOException error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoginActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                IOException error = this.error;
                Intrinsics.checkNotNullParameter(error, "$e");
                String errorMessage = error.getMessage();
                // A null message becomes an empty string so the format argument is never null; 0
                // is Toast.LENGTH_SHORT.
                Toast.makeText(activity, AppHolder.getString(2131755095, errorMessage == null ? "" : errorMessage), 0).show();
                return;
            default:
                LoginActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                IOException error2 = this.error;
                Intrinsics.checkNotNullParameter(error2, "$e");
                TextView codeText = activity2.activationCodeText;
                // If a view field is still null, the method throws at that point, after any text
                // already set above.
                if (codeText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activationCodeText");
                    throw null;
                }
                codeText.setText(AppHolder.getString(2131755096));
                TextView statusText = activity2.activationStatusText;
                if (statusText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activationStatusText");
                    throw null;
                }
                String message = error2.getMessage();
                if (message == null) {
                    message = "";
                }
                // The status text and the toast use the same formatted resource with the message,
                // or an empty string if it is null; the 1 below is Toast.LENGTH_LONG.
                statusText.setText(AppHolder.getString(2131755095, message));
                String message2 = error2.getMessage();
                Toast.makeText(activity2, AppHolder.getString(2131755095, message2 != null ? message2 : ""), 1).show();
                return;
        }
    }
}
