/*
 * Writes text into the login screen on the UI thread. Kinds 0 and 1 put the given message in the
 * status line, and kind 2 shows it as the activation code along with a waiting-for-approval
 * status.
 */
package app.library;

import com.example.testapp.LoginActivity;
import com.example.testapp.R;

import core.AppHolder;

// Updates the UI for login status changes.
public final class LoginStatusRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;
    public final String message;

    public LoginStatusRunnable(LoginActivity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.activationStatusText.setText(this.message);
                return;
            case 1:
                this.activity.activationStatusText.setText(this.message);
                return;
            // Kind 2 follows a newly issued code, so here the message is that code, not a status.
            default:
                this.activity.activationCodeText.setText(this.message);
                this.activity.activationStatusText.setText(AppHolder.getString(R.string.login_waiting_for_approval));
                return;
        }
    }
}
