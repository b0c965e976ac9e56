package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.example.testapp.LoginActivity;

/**
 * Kind 0 opens the report dialog. Any other kind signs out and returns to login.
 */
public final class LogoutDialogHandler extends X1.h implements W1.l_2 {
   public final int kind;
   public final Activity activity;

   public LogoutDialogHandler(Activity activity, int kind) {
      super(1);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object c(Object arg) {
      int kind = this.kind;
      Activity activity = this.activity;
      switch (kind) {
         case 0:
            X1.g_2.e((Dialog)arg, "it");
            MenuDialogs.instance.showReportDialog(activity);
            return L1.j_2.c;
         default:
            X1.g_2.e((Dialog)arg, "it");
            MenuDialogs menuDialogs = MenuDialogs.instance;
            X1.g_2.e(activity, "activity");
            // Only the token is removed from the private prefs file, and apply writes it
            // asynchronously.
            SharedPreferences prefs = activity.getSharedPreferences("milasha_prefs", 0);
            prefs.edit().remove("api_token").apply();
            Toast.makeText(activity, t2.d.N(2131755244), 0).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK | CLEAR_TASK empties the back stack, so back cannot reach signed-in
            // screens.
            intent.setFlags(268468224);
            activity.startActivity(intent);
            // The current activity is finished as well, not just covered.
            activity.finish();
            return L1.j_2.c;
      }
   }
}
