/*
 * Applies one login outcome to the login screen, with kind choosing the outcome. Some kinds only
 * show a toast, some update the activation views, and kinds 0 and 3 move on to the home screen.
 */
package app.library;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ResourceHelper;

import com.example.testapp.HomeActivity;
import com.example.testapp.LoginActivity;

public final class LoginUiRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public LoginUiRunnable(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LoginActivity activity = this.activity;
                Toast.makeText(activity, ResourceHelper.getString(2131755174), 0).show();
                // Opens the home screen and then finishes this activity, so it leaves the back
                // stack and Back does not return to login.
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                return;
            }
            case 1: {
                TextView statusText = this.activity.activationStatusText;
                statusText.setText(ResourceHelper.getString(2131755178));
                return;
            }
            case 2:
                Toast.makeText(this.activity, ResourceHelper.getString(2131755183), 0).show();
                return;
            // Same flow as kind 0, with its own toast text.
            case 3: {
                LoginActivity activity = this.activity;
                Toast.makeText(activity, ResourceHelper.getString(2131755186), 0).show();
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                return;
            }
            case 4:
                Toast.makeText(this.activity, ResourceHelper.getString(2131755086), 0).show();
                return;
            // Any kind above 4 resets the code field to the same placeholder ErrorUiRunnable uses.
            // It shows the kind 4 text in the status line instead of a toast.
            default: {
                LoginActivity activity = this.activity;
                TextView codeText = activity.activationCodeText;
                codeText.setText(ResourceHelper.getString(2131755088));
                TextView statusText = activity.activationStatusText;
                statusText.setText(ResourceHelper.getString(2131755086));
                return;
            }
        }
    }
}
