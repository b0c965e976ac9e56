/*
 * Handles the feedback dialog's submit. It reads the stored API token, builds one context line
 * describing the section, the caller's context and the device, and reads the message from the
 * EditText. It then starts SendFeedbackTask on a new thread, so the network call stays off the
 * calling thread. The argument passed to invoke is not used.
 */
package app.library;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;

import L1.Unit;
import W1.Function1;
import X1.Lambda;

public final class FeedbackSubmitAction extends Lambda implements Function1 {
    public final Activity activity;
    public final SourceInfo section;
    public final String context;
    public final EditText editText;
    public final X1.l_2 chosen;

    public FeedbackSubmitAction(Activity activity, SourceInfo sourceInfo, String str, EditText editText, X1.l_2 chosen) {
        super(1);
        this.activity = activity;
        this.section = sourceInfo;
        this.context = str;
        this.editText = editText;
        this.chosen = chosen;
    }

    @Override
    public final Object invoke(Object obj) {
        MenuDialogs menuDialogs = MenuDialogs.INSTANCE;
        Activity activity = this.activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("milasha_prefs", 0);
        String string = sharedPreferences.getString("api_token", null);
        if (string == null) {
            // A missing token becomes an empty string, so the feedback is still sent, only without
            // a token.
            string = "";
        }
        String sectionLine = "Section: " + this.section.key;
        String ctx = this.context;
        // The context line holds the section key, the caller's context, the app version, and the
        // device maker, model and Android release, joined with " • ". The caller's context becomes
        // null when it is blank (StringsKt.isBlank).
        String contextLine = M1.h.l0(M1.g_2.m0(new String[]{sectionLine, c2.h.o0(ctx) ? null : ctx, "App 1.0.0",
                "TV: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE}), " • ",
                null, null, null, 62);
        Editable text = this.editText.getText();
        // When getText returns null the message sent is null as well.
        String trim = text != null ? c2.h.H0(text.toString()).toString() : null;
        new Thread(new SendFeedbackTask(string, this.chosen, trim, contextLine, activity)).start();
        return Unit.INSTANCE;
    }
}
