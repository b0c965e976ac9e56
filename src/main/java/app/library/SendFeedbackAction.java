/*
 * Dialog callback that gathers the typed feedback message together with a context line and hands
 * both, with the stored token and the callback, to DeferredTask on a new thread. Device and
 * section details are read when the button is pressed, not when the action is built.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SendFeedbackAction extends Lambda implements Function1 {
    public final Activity activity;
    public final Section section;
    public final String extraInfo;
    public final EditText inputField;
    public final Ref.ObjectRef callback;

    public SendFeedbackAction(Activity activity, Section section, String extraInfo, EditText inputField, Ref.ObjectRef callback) {
        super(1);
        this.activity = activity;
        this.section = section;
        this.extraInfo = extraInfo;
        this.inputField = inputField;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        LibraryDialogs libraryDialogs = LibraryDialogs.INSTANCE;
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("milasha_prefs", 0);
        String token = sharedPreferences.getString("api_token", null);
        String extraInfo = this.extraInfo;
        // The array holds the section title, the extra info (null when blank), an app label, and
        // the device maker, model and Android release. It passes through filterNotNull and joinToString
        // with a bullet separator to give the context text.
        String contextText = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{"Section: " + this.section.title, !StringsKt.isBlank(extraInfo) ? extraInfo : null, "App 1.5.8", "TV: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE}), " • ", "", "", -1, "...", null);
        Editable text = this.inputField.getText();
        // A missing token is sent as an empty string, and the message is trimmed and is null only
        // when the field has no text. The task runs on its own thread so invoke returns at once.
        new Thread(new DeferredTask(token == null ? "" : token, this.callback, text != null ? StringsKt.trim((CharSequence) text.toString()).toString() : null, contextText, this.activity)).start();
        return Unit.INSTANCE;
    }
}
