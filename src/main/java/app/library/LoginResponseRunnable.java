/*
 * Shows a failed activation-code request on the login screen (posted by ActivationCallback on the
 * UI thread): the code line says the login failed and the status line adds the HTTP status, e.g.
 * " (HTTP 404)". Kind 6 is the only kind the callback sends.
 */
package app.library;

import android.widget.TextView;

import com.example.testapp.LoginActivity;
import com.example.testapp.R;

import core.AppHolder;
import okhttp3.Response;

public final class LoginResponseRunnable implements Runnable {
    public final LoginActivity activity;
    public final int kind;
    public final Response response;

    public LoginResponseRunnable(LoginActivity activity, int kind, Response response) {
        this.activity = activity;
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void run() {
        TextView codeText = this.activity.activationCodeText;
        TextView statusText = this.activity.activationStatusText;
        if (codeText == null || statusText == null) {
            return;
        }
        codeText.setText(AppHolder.getString(R.string.login_failed));
        statusText.setText(AppHolder.getString(R.string.login_failed_try_again) + " (HTTP " + this.response.code() + ")");
    }
}
