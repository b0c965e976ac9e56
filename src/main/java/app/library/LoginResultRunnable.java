/*
 * Turns a numeric outcome from ActivationCallback into feedback on the login screen: a toast, new
 * status or code text, or a move to the home screen. ActivationCallback posts it through
 * runOnUiThread with kinds 0 to 5, because the views it touches may only be changed on that
 * thread.
 */
package app.library;

import android.content.Intent;
import android.widget.Toast;

import com.example.testapp.HomeActivity;
import com.example.testapp.LoginActivity;
import com.example.testapp.R;

import core.AppHolder;

// Shows the outcome of an activation request on the UI thread.
public final class LoginResultRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public LoginResultRunnable(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kinds 0 and 3 both leave the login screen and differ only in toast text. Kind 5 reaches
        // default and overwrites both text fields.
        switch (this.kind) {
            case 0:
                Toast.makeText(this.activity, AppHolder.getString(R.string.login_status_approved), 0).show();
                Intent homeIntent = new Intent(this.activity, HomeActivity.class);
                this.activity.startActivity(homeIntent);
                // finish removes the login screen, so pressing Back on the home screen does not
                // return to it.
                this.activity.finish();
                return;
            case 1:
                this.activity.activationStatusText.setText(AppHolder.getString(R.string.login_status_expired));
                return;
            case 2:
                Toast.makeText(this.activity, AppHolder.getString(R.string.login_device_not_activated), 0).show();
                return;
            case 3:
                Toast.makeText(this.activity, AppHolder.getString(R.string.login_activated_success), 0).show();
                Intent homeDirectIntent = new Intent(this.activity, HomeActivity.class);
                this.activity.startActivity(homeDirectIntent);
                this.activity.finish();
                return;
            case 4:
                Toast.makeText(this.activity, AppHolder.getString(R.string.login_failed_try_again), 0).show();
                return;
            default:
                this.activity.activationCodeText.setText(AppHolder.getString(R.string.login_failed));
                this.activity.activationStatusText.setText(AppHolder.getString(R.string.login_failed_try_again));
                return;
        }
    }
}
