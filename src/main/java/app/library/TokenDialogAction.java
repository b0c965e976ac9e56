/*
 * Callback for three menu entries picked by mode: mode 0 shows the API-token dialog, mode 1 the
 * about dialog, and any other mode the help dialog. For mode 0 it builds a status TextView inside
 * a padded LinearLayout and shows it with report and close buttons. If a token is stored, it
 * starts TokenCheckTask on a new thread with the token, activity, dialog and TextView.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import L1.Unit;
import W1.Function0;
import X1.Lambda;

public final class TokenDialogAction extends Lambda implements Function0 {
    public final int mode;
    public final Activity activity;

    public TokenDialogAction(Activity activity, int i) {
        super(0);
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                MenuDialogs menuDialogs = MenuDialogs.INSTANCE;
                String string = activity.getSharedPreferences("milasha_prefs", 0).getString("api_token", null);
                TextView textView = new TextView(activity);
                // -1 is the colour int 0xFFFFFFFF, opaque white.
                textView.setTextColor(-1);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
                textView.setTextSize(2, 16.0f);
                textView.setLineSpacing(MenuDialogs.dp(activity, 4), 1.0f);
                textView.setText(t2.d.N(2131755036));
                LinearLayout linearLayout = new LinearLayout(activity);
                // 1 is LinearLayout.VERTICAL.
                linearLayout.setOrientation(1);
                linearLayout.setBackgroundResource(2131230806);
                linearLayout.setPadding(MenuDialogs.dp(activity, 18), MenuDialogs.dp(activity, 14), MenuDialogs.dp(activity, 18), MenuDialogs.dp(activity, 14));
                linearLayout.addView(textView);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = MenuDialogs.dp(activity, 14);
                linearLayout.setLayoutParams(layoutParams);
                String title = t2.d.N(2131755192);
                String message = t2.d.N(2131755039);
                DialogButton[] buttonArr = new DialogButton[2];
                String reportText = t2.d.N(2131755241);
                ReportAction reportAction = new ReportAction(activity, 0);
                buttonArr[0] = new DialogButton(reportText, false, reportAction, 6);
                buttonArr[1] = new DialogButton(t2.d.N(2131755076), true, null, 12);
                Dialog b = MenuDialogs.showWithDefaults(menuDialogs, activity, title, message, M1.i_2.Z(buttonArr), linearLayout, null, 32);
                // The null check runs first, so c2.h.o0 never sees a null token. A missing or
                // blank token only changes the TextView's text, and no thread is started.
                if (string == null || c2.h.o0(string)) {
                    textView.setText(t2.d.N(2131755037));
                } else {
                    // The check runs on its own thread so the UI thread is not blocked. The dialog
                    // has already been shown by then.
                    new Thread(new TokenCheckTask(string, activity, b, textView)).start();
                }
                return Unit.INSTANCE;
            case 1:
                MenuDialogs.INSTANCE.showAboutDialog(activity);
                return Unit.INSTANCE;
            default:
                MenuDialogs.INSTANCE.showHelpDialog(activity);
                return Unit.INSTANCE;
        }
    }
}
