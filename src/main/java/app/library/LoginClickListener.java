/*
 * Runs one of five login-screen actions on a click, chosen by the mode fixed in the constructor.
 * Mode 0 opens the language picker and mode 1 starts activation. Mode 2 stops activation and swaps
 * the activation box for the password box. Mode 3 swaps back and starts activation, and any other
 * value submits the login. Every action works on the single LoginActivity passed in, reading its
 * activationBox and passwordBox fields at click time.
 */
package app.library;

import android.view.View;

import com.example.testapp.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        LoginActivity loginActivity = this.activity;
        switch (mode) {
            case 0:
                int i = LoginActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                LibraryDialogs.INSTANCE.showLanguagePicker(loginActivity);
                break;
            case 1:
                int i2 = LoginActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.startActivation();
                break;
            case 2:
                int i3 = LoginActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Activation is stopped before the boxes are touched, so it has already ended even
                // when a missing box cuts the rest of the click short.
                loginActivity.stopActivation();
                View hiddenActivationBox = loginActivity.activationBox;
                if (hiddenActivationBox == null) {
                    // A null box ends the click with a NullPointerException from throw null, after
                    // Intrinsics.throwUninitializedPropertyAccessException runs.
                    Intrinsics.throwUninitializedPropertyAccessException("activationBox");
                    throw null;
                }
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the password box takes the
                // activation box's place in the layout.
                hiddenActivationBox.setVisibility(8);
                View shownPasswordBox = loginActivity.passwordBox;
                if (shownPasswordBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordBox");
                    throw null;
                }
                shownPasswordBox.setVisibility(0);
                break;
            case 3:
                int i4 = LoginActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                View hiddenPasswordBox = loginActivity.passwordBox;
                if (hiddenPasswordBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordBox");
                    throw null;
                }
                hiddenPasswordBox.setVisibility(8);
                View shownActivationBox = loginActivity.activationBox;
                if (shownActivationBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activationBox");
                    throw null;
                }
                shownActivationBox.setVisibility(0);
                // startActivation runs only after both boxes exist and have been swapped; a null
                // box throws before this line is reached.
                loginActivity.startActivation();
                break;
            default:
                int i5 = LoginActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Reached for any mode outside 0 to 3, such as 4 or -1.
                loginActivity.submitLogin();
                break;
        }
    }
}
