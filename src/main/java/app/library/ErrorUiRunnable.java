/*
 * Reports an IOException on the login screen. Kind 0 shows only a short toast; any other kind also
 * resets the activation views and shows a long toast.
 */
package app.library;

import android.widget.TextView;
import android.widget.Toast;

import app.util.ResourceHelper;

import com.example.testapp.LoginActivity;

import java.io.IOException;

public final class ErrorUiRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public ErrorUiRunnable(LoginActivity loginActivity, IOException error, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
        this.error = error;
    }

    public final IOException error;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A null exception message becomes an empty string, so the format argument is
                // never null.
                String message = this.error.getMessage();
                Toast.makeText(this.activity, ResourceHelper.getString(2131755087, message == null ? "" : message), 0).show();
                break;
            }
            default: {
                // The code field gets a fixed placeholder, while both the status line and the
                // toast show the formatted error. Toast duration 1 is Toast.LENGTH_LONG; the 0
                // above is LENGTH_SHORT.
                LoginActivity activity = this.activity;
                TextView codeText = activity.activationCodeText;
                codeText.setText(ResourceHelper.getString(2131755088));
                TextView statusText = activity.activationStatusText;
                String message = this.error.getMessage();
                statusText.setText(ResourceHelper.getString(2131755087, message == null ? "" : message));
                String toastMessage = this.error.getMessage();
                Toast.makeText(activity, ResourceHelper.getString(2131755087, toastMessage != null ? toastMessage : ""), 1).show();
                break;
            }
        }
    }
}
