/*
 * Updates the login screen's activation views from a message, with kind choosing which views
 * change. It only touches views, which Android allows only on the thread that created them, so it
 * is meant to be posted there.
 */
package app.library;

import android.widget.TextView;

import app.util.ResourceHelper;

import com.example.testapp.LoginActivity;

public final class ActivationStatusRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;
    public final String message;

    public ActivationStatusRunnable(LoginActivity loginActivity, String message, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 act the same. Any other value, such as 2, puts the message in the code
        // field and resets the status line to a fixed resource string.
        switch (this.kind) {
            case 0: {
                TextView statusText = this.activity.activationStatusText;
                statusText.setText(this.message);
                return;
            }
            case 1: {
                TextView statusText = this.activity.activationStatusText;
                statusText.setText(this.message);
                return;
            }
            default: {
                LoginActivity activity = this.activity;
                TextView codeText = activity.activationCodeText;
                codeText.setText(this.message);
                TextView statusText = activity.activationStatusText;
                statusText.setText(ResourceHelper.getString(2131755189));
                return;
            }
        }
    }
}
