/*
 * Dialog callback that acts on the activity it was built with. Kind 0 opens the report dialog. Any
 * other kind logs out: it removes the stored API token, shows a toast, starts the login activity
 * and finishes the current one.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.example.testapp.LoginActivity;

import core.AppHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogoutDialogHandler extends Lambda implements Function1 {
   public final int kind;
   public final Activity activity;

   public LogoutDialogHandler(Activity activity, int kind) {
      super(1);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Activity activity = this.activity;
      switch (kind) {
         case 0:
            // The dialog argument is only checked here, and checkNotNullParameter throws if it is
            // null.
            Intrinsics.checkNotNullParameter((Dialog)arg, "it");
            LibraryDialogs.INSTANCE.showReportDialog(activity);
            return Unit.INSTANCE;
         default:
            Intrinsics.checkNotNullParameter((Dialog)arg, "it");
            LibraryDialogs menuDialogs = LibraryDialogs.INSTANCE;
            Intrinsics.checkNotNullParameter(activity, "activity");
            SharedPreferences prefs = activity.getSharedPreferences("milasha_prefs", 0);
            // apply() removes the token from the in-memory preferences at once and writes to disk
            // in the background, so a reader straight after sees no token.
            prefs.edit().remove("api_token").apply();
            Toast.makeText(activity, AppHolder.getString(2131755311), 0).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(268468224);
            activity.startActivity(intent);
            // The login activity is started first, then this activity is finished.
            activity.finish();
            return Unit.INSTANCE;
      }
   }
}
