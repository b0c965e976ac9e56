/*
 * Builds the library screen's popup menu and its modal dialogs in code. showDialog is the shared
 * builder: it inflates a base layout, fills eyebrow, title, message and an optional body view, and
 * adds one styled button per DialogButton. showDialogDefaults sits in front of it and swaps in
 * defaults chosen by a bit mask. The report, language, access, plan and help dialogs all go
 * through that pair. Every size is written in dp and turned into pixels by dpToPx against the
 * activity's display metrics.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.example.testapp.R;

import java.util.Iterator;
import java.util.List;

import core.AppHolder;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class LibraryDialogs {
    public static final LibraryDialogs INSTANCE = new LibraryDialogs();

    /**
     * Pairs of a fixed English label and the string resource that localizes it, one for each kind
     * of problem.
     */
    public static final List issueOptions;

    static {
        issueOptions = CollectionsKt.listOf(new Pair[]{new Pair("Video won't play", Integer.valueOf(R.string.problem_video_wont_play)), new Pair("Picture freezes or buffers", Integer.valueOf(R.string.problem_video_freezes_buffers)), new Pair("No sound / wrong audio language", Integer.valueOf(R.string.problem_no_audio_wrong_language)), new Pair("Wrong program guide or archive", Integer.valueOf(R.string.problem_wrong_epg_archive)), new Pair("Something else", Integer.valueOf(R.string.problem_other))});
    }

    public static final int dpToPx(Context context, int i) {
        // Unit 1 is density-independent pixels, and the cast truncates rather than rounds. At
        // density 2.0, 10 dp gives 20 px; at 1.5, 7 dp gives 10.5, which becomes 10.
        return (int) TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics());
    }

    public static void showPopupMenu(final Activity activity, View anchor, final Section section, final Function0 contextLine) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Intrinsics.checkNotNullParameter(contextLine, "contextLine");
        Typeface load = ResourcesCompat.getFont(activity, R.font.inter_medium);
        final LinearLayout linearLayout = new LinearLayout(activity);
        // Orientation 1 is vertical, so the rows stack from top to bottom.
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundResource(R.drawable.bg_menu);
        int dpToPx = dpToPx(activity, 10);
        linearLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        // The popup is 220 dp wide and wraps its content in height (-2). The final true makes it
        // focusable, so key and D-pad input go to its rows rather than to the activity.
        final PopupWindow popupWindow = new PopupWindow(linearLayout, dpToPx(activity, 220), -2, true);
        // A fully transparent background keeps the popup's own drawable from covering the rounded
        // bg_menu set on the layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setElevation(dpToPx(activity, 12));
        popupWindow.setOutsideTouchable(true);
        // The labels are read here, when the menu is built, so they follow the current app
        // language. The entries appear in list order: settings, context, audio language, report.
        Iterable items = CollectionsKt.listOf(new Pair[]{new Pair(AppHolder.getString(R.string.menu_settings), new MenuItemAction(activity, 0)), new Pair(AppHolder.getString(R.string.menu_context), new DeferredAction(activity, section, contextLine, 1)), new Pair(AppHolder.getString(R.string.menu_audio_language), new MenuItemAction(activity, 1)), new Pair(AppHolder.getString(R.string.menu_report_problem), new MenuItemAction(activity, section, contextLine, 2))});
        // The report entry is highlighted
        String reportLabel = AppHolder.getString(R.string.menu_report_problem);
        int i = 0;
        for (Object obj : items) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair item = (Pair) obj;
            String label = (String) item.getFirst();
            final Function0 action = (Function0) item.getSecond();
            TextView textView = new TextView(activity);
            textView.setText(label);
            textView.setTypeface(load);
            textView.setTextSize(2, 18.0f);
            // The report row is found by comparing labels, so any other entry with the same text
            // would be tinted as well. Every other row uses -1, which is opaque white.
            textView.setTextColor(Intrinsics.areEqual(label, reportLabel) ? Color.parseColor("#FF8A9B") : -1);
            // Gravity 16 centres the text vertically in the 46 dp row.
            textView.setGravity(16);
            textView.setPadding(dpToPx(activity, 16), 0, dpToPx(activity, 16), 0);
            textView.setBackgroundResource(R.drawable.bg_row_soft);
            textView.setFocusable(true);
            textView.setClickable(true);
            // Each row's listener gets the popup and its own action, captured per iteration.
            textView.setOnClickListener(new ActionClickListener(popupWindow, 6, action));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx(activity, 46));
            // Only rows after the first get a 6 dp gap above them, so the list starts flush with
            // the padding.
            if (i > 0) {
                layoutParams.topMargin = dpToPx(activity, 6);
            }
            linearLayout.addView(textView, layoutParams);
            i = next;
        }
        // Shifting left by the anchor width minus the popup width lines up the popup's right edge
        // with the anchor's right edge. For example, a 300 px anchor at density 2 gives 300 − 440
        // = −140 px. The popup then sits 8 dp below the anchor.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - dpToPx(activity, 220), dpToPx(activity, 8));
        // Focusing the first row after showing gives D-pad users a starting point; with no rows,
        // nothing is focused.
        View childAt = linearLayout.getChildAt(0);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    public static Dialog showDialog(Activity activity, String title, String message, List buttons, View view, String eyebrow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(eyebrow, "eyebrow");
        final Dialog dialog = new Dialog(activity);
        // Feature 1 removes the window title. It has to be requested before setContentView, or the
        // window rejects it.
        dialog.requestWindowFeature(1);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_base, (ViewGroup) null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the inflated layout's own shape show, and the
            // 0.7 dim darkens the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.7f);
        }
        ((TextView) inflate.findViewById(R.id.dlg_eyebrow)).setText(eyebrow);
        ((TextView) inflate.findViewById(R.id.dlg_title)).setText(title);
        TextView textView = (TextView) inflate.findViewById(R.id.dlg_message);
        textView.setText(message);
        // Visibility 8 is GONE, so the message takes no space when it is blank.
        textView.setVisibility(message == null || StringsKt.isBlank(message) ? 8 : 0);
        // The body container becomes visible only when a view is supplied; the view is appended
        // after whatever the layout already holds there.
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dlg_body);
            linearLayout.setVisibility(0);
            linearLayout.addView(view);
        }
        LinearLayout buttonRow = (LinearLayout) inflate.findViewById(R.id.dlg_buttons);
        Typeface load = ResourcesCompat.getFont(activity, R.font.inter_semibold);
        // First primary button, focused once the dialog is shown
        final Ref.ObjectRef primaryButton = new Ref.ObjectRef();
        Iterable iterable = buttons;
        int i = 0;
        for (Object item : iterable) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final DialogButton dialogButton = (DialogButton) item;
            final Button button = new Button(activity);
            button.setText(dialogButton.label);
            button.setAllCaps(false);
            button.setTypeface(load);
            button.setTextSize(2, 17.0f);
            button.setLetterSpacing(0.04f);
            final boolean primary = dialogButton.primary;
            // Primary buttons get dark text on the primary background, and the rest get white text
            // on the secondary one.
            button.setTextColor(primary ? Color.parseColor("#1A1405") : -1);
            button.setBackgroundResource(primary ? R.drawable.bg_button_primary : R.drawable.bg_button_secondary);
            button.setStateListAnimator(null);
            // setMinWidth(0) and setMinHeight(0) clear the theme's text-view minimums; the
            // View-level minimums that follow then set the real 120 × 44 dp floor.
            button.setMinWidth(0);
            button.setMinimumWidth(dpToPx(activity, 120));
            button.setMinHeight(0);
            button.setMinimumHeight(dpToPx(activity, 44));
            button.setPadding(dpToPx(activity, 24), 0, dpToPx(activity, 24), 0);
            button.setFocusable(true);
            // The listener receives the button's own DialogButton and the dialog it belongs to.
            button.setOnClickListener(new ActionClickListener(dialogButton, 5, dialog));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, dpToPx(activity, 44));
            // Every button after the first is set 12 dp from its neighbour at the start side,
            // which respects right-to-left layouts.
            if (i > 0) {
                layoutParams.setMarginStart(dpToPx(activity, 12));
            }
            buttonRow.addView(button, layoutParams);
            // Only the first primary button is kept. With none, the reference stays null and the
            // listener gets only the button row.
            if (primary && primaryButton.element == null) {
                primaryButton.element = button;
            }
            i = next;
        }
        dialog.setOnShowListener(new FocusOnShowListener(primaryButton, buttonRow));
        dialog.show();
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            // The width is capped at 560 dp and keeps 32 dp of margin per side. At density 2 on a
            // 1920 px screen that is min(1120, 1792) = 1120 px; on a 720 px screen it is min(1120,
            // 592) = 592 px. The height wraps its content.
            shownWindow.setLayout(Math.min(dpToPx(activity, 560), widthPixels - dpToPx(activity, 64)), -2);
        }
        return dialog;
    }

    /**
     * Bits of mask choose defaults: 16 drops the body view and 32 replaces the eyebrow with the app
     * name. 48 applies both.
     */
    public static Dialog showDialogDefaults(LibraryDialogs dialogs, Activity activity, String title, String message, List buttons, View view, String eyebrow, int mask) {
        // Mask 16 drops the body view even when a caller passed one.
        if ((mask & 16) != 0) {
            view = null;
        }
        if ((mask & 32) != 0) {
            eyebrow = "ACME PLAYER";
        }
        // Calling getClass throws NullPointerException when dialogs is null; it is otherwise
        // unused, since showDialog is static.
        dialogs.getClass();
        // showDialog requires a non-null eyebrow. So any caller passing null here must set bit 32,
        // as the report, language and help dialogs do.
        return showDialog(activity, title, message, buttons, view, eyebrow);
    }

    public final void showReportDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Mask 48 supplies the default eyebrow and drops the body. Close is the primary button, so
        // it gets the initial focus; the secondary button runs a LogoutDialogHandler of kind 1.
        showDialogDefaults(this, activity, AppHolder.getString(R.string.report_title), AppHolder.getString(R.string.report_missing_version), CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.common_close), true, null, 12), new DialogButton(AppHolder.getString(R.string.report_open_telegram), false, new LogoutDialogHandler(activity, 1), 6)}), (LinearLayout) null, (String) null, 48);
    }

    public final void showLanguagePicker(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The current code is read once, before the rows are built. A language change made while
        // the dialog is open does not re-mark the rows.
        final String currentLanguageCode = LanguageRegistry.currentLanguageCode();
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dpToPx(activity, 10);
        linearLayout.setLayoutParams(layoutParams);
        // Both holders are filled after the click listeners are created, so the listeners and the
        // posted task read them only when they run. dialogRef receives the dialog once
        // showDialogDefaults returns.
        final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
        final Ref.ObjectRef selectedView = new Ref.ObjectRef();
        Iterator<LanguageItem> it = ((List<LanguageItem>) LanguageRegistry.languages).iterator();
        while (it.hasNext()) {
            final LanguageItem next = it.next();
            TextView textView = new TextView(activity);
            textView.setText((CharSequence) next.nativeName);
            textView.setTextColor(-1);
            textView.setTextSize(2, 18.0f);
            textView.setGravity(16);
            textView.setBackgroundResource(R.drawable.bg_row_soft);
            textView.setPadding(dpToPx(activity, 16), 0, dpToPx(activity, 16), 0);
            textView.setFocusable(true);
            textView.setClickable(true);
            String rowCode = next.code;
            // A row counts as current only when its code equals the current code exactly. If
            // several entries share that code, all are marked selected, but selectedView keeps the
            // last one.
            textView.setSelected(Intrinsics.areEqual(rowCode, currentLanguageCode));
            textView.setOnClickListener(new OptionClickListener(dialogRef, next, currentLanguageCode, 0));
            if (Intrinsics.areEqual(rowCode, currentLanguageCode)) {
                selectedView.element = textView;
            }
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, dpToPx(activity, 46));
            layoutParams2.bottomMargin = dpToPx(activity, 6);
            linearLayout.addView(textView, layoutParams2);
        }
        // Mask 32 fills in the default eyebrow, and the row list goes in as the body. The one
        // button is secondary and has no action.
        dialogRef.element = showDialogDefaults(this, activity, AppHolder.getString(R.string.menu_audio_language), AppHolder.getString(R.string.language_picker_hint), CollectionsKt.listOf(new DialogButton(AppHolder.getString(2131755076), false, null, 14)), linearLayout, (String) null, 32);
        View view = (View) selectedView.element;
        if (view != null) {
            // The task is posted to the row's message queue, so it runs after the dialog has been
            // shown and laid out. If no language matched, nothing is posted.
            view.post(new DispatchRunnable(3, selectedView));
        }
    }

    /**
     * Tells the user that the plan does not include the Video Room. The plan name is shown when
     * known; Renew runs onRenew (HomeCallback), Close only closes.
     */
    public static Dialog showAccessDialog(Activity activity, String planName, Function1 onRenew) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A null or blank plan name is shown as an em dash, so the message never has an empty gap.
        String plan = planName == null || StringsKt.isBlank(planName) ? "\u2014" : planName;
        // Renew is secondary and Close is primary, so Close takes the initial focus.
        List buttons = CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.access_renew), false, onRenew, 4), new DialogButton(AppHolder.getString(R.string.common_close), true, null, 12)});
        // The eyebrow is the Video section label in upper case. Locale.ROOT keeps the case mapping
        // the same on every device language, which avoids cases like the Turkish dotted i. Mask 16
        // only drops the body, which is already null.
        return showDialogDefaults(INSTANCE, activity, AppHolder.getString(R.string.access_title), AppHolder.getString(R.string.access_message, plan), buttons, null, AppHolder.getString(Section.VIDEO.labelRes).toUpperCase(java.util.Locale.ROOT), 16);
    }

    /**
     * The plan dialog of the library: the Video Room is not in the plan, or the plan has run out.
     * With an action (after a 403) its OK button runs it; without one the dialog only closes.
     */
    public static Dialog showPlanDialog(Activity activity, String planName, Function1 action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String plan = planName == null || StringsKt.isBlank(planName) ? "\u2014" : planName;
        // Both branches show a single primary Close-labelled button. They differ only in whether
        // an action and which trailing argument are passed.
        DialogButton button = action != null ? new DialogButton(AppHolder.getString(R.string.common_close), true, action, 0) : new DialogButton(AppHolder.getString(R.string.common_close), true, null, 12);
        return showDialogDefaults(INSTANCE, activity, AppHolder.getString(R.string.plan_title), AppHolder.getString(R.string.plan_message, plan), CollectionsKt.listOf(button), null, AppHolder.getString(Section.VIDEO.labelRes).toUpperCase(java.util.Locale.ROOT), 16);
    }

    /** Help text with the sign-out button (DialogActionLambda kind 1) and Close. */
    public final Dialog showHelpDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        List buttons = CollectionsKt.listOf(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.menu_logout), false, new DialogActionLambda(activity, 1), 4), new DialogButton(AppHolder.getString(R.string.common_close), true, null, 12)});
        // The help text is formatted with a fixed version string. Mask 48 supplies the eyebrow,
        // since null is passed.
        return showDialogDefaults(this, activity, AppHolder.getString(R.string.help_title), AppHolder.getString(R.string.help_message, "1.5.8"), buttons, null, null, 48);
    }
}
