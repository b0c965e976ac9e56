/*
 * One-argument dialog callback whose kind picks the action: kind 0 opens the help dialog, and any
 * other kind logs the user out and returns to the login screen. The Dialog argument is only
 * null-checked and never otherwise used.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.example.testapp.LoginActivity;

import app.session.AccessGate;
import app.session.SessionGate;
import core.AppHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogActionLambda extends Lambda implements Function1 {
    public final int kind;
    public final Activity activity;

    public DialogActionLambda(Activity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Dialog) obj, "it");
                LibraryDialogs.INSTANCE.showHelpDialog(this.activity);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((Dialog) obj, "it");
                LibraryDialogs libraryDialogs = LibraryDialogs.INSTANCE;
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Logout resets AccessGate.until and SessionGate.savedAt and then removes the stored api_token
                // with apply(). It shows a short toast, starts LoginActivity with the given flags,
                // and finishes the current activity.
                AccessGate.until = 0L;
                SessionGate.savedAt = 0L;
                activity.getSharedPreferences("milasha_prefs", 0).edit().remove("api_token").apply();
                Toast.makeText(activity, AppHolder.getString(2131755311), 0).show();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(268468224);
                activity.startActivity(intent);
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
