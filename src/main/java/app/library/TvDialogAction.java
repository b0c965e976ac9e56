/*
 * Zero-argument action whose kind selects the behaviour. Kind 0 builds and shows an info dialog
 * whose body text may be filled in by a background thread. Kind 1 shows the choice dialog, kind 2
 * finishes the activity and removes its task, and any other kind shows the help dialog.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.AppHolder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class TvDialogAction extends Lambda implements Function0 {
    public final int kind;
    public final Activity activity;

    public TvDialogAction(Activity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LibraryDialogs libraryDialogs = LibraryDialogs.INSTANCE;
                DialogButton[] buttons = new DialogButton[2];
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "activity");
                // The token is read before the dialog is built because it decides below whether a
                // background load starts at all.
                String token = activity.getSharedPreferences("milasha_prefs", 0).getString("api_token", null);
                TextView textView = new TextView(activity);
                textView.setTextColor(-1);
                textView.setTextSize(2, 16.0f);
                // Spacing and padding go through dpToPx so the 4, 18 and 14 dp values scale with
                // screen density; text size 16 uses unit 2, scaled pixels.
                textView.setLineSpacing(LibraryDialogs.dpToPx(activity, 4), 1.0f);
                textView.setText(AppHolder.getString(2131755036));
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(1);
                linearLayout.setBackgroundResource(2131230806);
                linearLayout.setPadding(LibraryDialogs.dpToPx(activity, 18), LibraryDialogs.dpToPx(activity, 14), LibraryDialogs.dpToPx(activity, 18), LibraryDialogs.dpToPx(activity, 14));
                linearLayout.addView(textView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = LibraryDialogs.dpToPx(activity, 14);
                linearLayout.setLayoutParams(layoutParams);
                String string2 = AppHolder.getString(2131755239);
                String string3 = AppHolder.getString(2131755039);
                // The first button's callback is DialogActionLambda kind 0, so pressing it opens
                // the help dialog; the second button has no callback.
                buttons[0] = new DialogButton(AppHolder.getString(2131755308), false, new DialogActionLambda(activity, 0), 6);
                buttons[1] = new DialogButton(AppHolder.getString(2131755079), true, null, 12);
                // The dialog is shown with the text set above, so it appears at once while any
                // remote text is still loading.
                Dialog showLayoutDialog = LibraryDialogs.showDialogDefaults(libraryDialogs, activity, string2, string3, CollectionsKt.listOf(buttons), linearLayout, null, 32);
                // Only a non-null, non-blank token starts DialogTextLoader on a new thread, handed
                // the dialog and the text view. Otherwise the text is replaced right away with
                // another string and no request is made.
                if (token != null && !StringsKt.isBlank(token)) {
                    new Thread(new DialogTextLoader(token, activity, showLayoutDialog, textView)).start();
                } else {
                    textView.setText(AppHolder.getString(2131755037));
                }
                return Unit.INSTANCE;
            case 1:
                LibraryDialogs.INSTANCE.showLanguagePicker(this.activity);
                return Unit.INSTANCE;
            case 2:
                this.activity.finishAndRemoveTask();
                return Unit.INSTANCE;
            default:
                LibraryDialogs.INSTANCE.showHelpDialog(this.activity);
                return Unit.INSTANCE;
        }
    }
}
