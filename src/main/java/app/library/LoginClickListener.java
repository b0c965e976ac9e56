package app.library;

import android.view.View;

import com.example.testapp.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves several login buttons, and mode picks the action. 0 opens the source
 * picker, 1 starts activation, 2 returns to password entry, 3 switches to activation, and any
 * other value submits the login.
 */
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
                // Activation is stopped before its box is hidden. Mode 3 does the inverse and
                // starts activation only after showing the box.
                loginActivity.stopActivation();
                View view = loginActivity.activationBox;
                if (view == null) {
                    // A null box ends the click with a NullPointerException from throw null, after
                    // Intrinsics.throwUninitializedPropertyAccessException runs.
                    Intrinsics.throwUninitializedPropertyAccessException("activationBox");
                    throw null;
                }
                view.setVisibility(8);
                View view2 = loginActivity.passwordBox;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordBox");
                    throw null;
                }
                view2.setVisibility(0);
                break;
            case 3:
                int i4 = LoginActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                View view3 = loginActivity.passwordBox;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordBox");
                    throw null;
                }
                view3.setVisibility(8);
                View view4 = loginActivity.activationBox;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activationBox");
                    throw null;
                }
                view4.setVisibility(0);
                loginActivity.startActivation();
                break;
            default:
                int i5 = LoginActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.submitLogin();
                break;
        }
    }
}
