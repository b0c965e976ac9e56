/*
 * Holds three unrelated deferred actions in one callback class, chosen by kind: a fade-in hint
 * popup under a focused view, a confirmation dialog for turning off a library section, and a
 * certificate-chain clean for a TLS handshake. The three generic fields are cast to different
 * types in each branch. The constructor's arguments must therefore match the kind's branch, or a
 * ClassCastException follows.
 */
package app.library;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;
import com.example.testapp.R;

import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import core.AppHolder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeferredAction extends Lambda implements Function0 {
    public final Object target;
    public final Object subject;
    /**
     * 0 selects the popup, 1 selects the dialog, and any other value selects the certificate
     * branch.
     */
    public final int kind;
    public final Object line;

    public DeferredAction(Object target, Object subject, Object line, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.subject = subject;
        this.line = line;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Shows a hint popup below the anchor if it still has focus.
                View anchor = (View) this.target;
                // If the anchor lost focus before this ran, nothing is shown.
                if (!anchor.hasFocus() && !anchor.isFocused()) {
                    return Unit.INSTANCE;
                }
                LibraryActivity activity = (LibraryActivity) this.subject;
                float density = activity.getResources().getDisplayMetrics().density;
                TextView textView = new TextView(activity);
                textView.setText((String) this.line);
                textView.setTextColor(-722955);
                textView.setTextSize(14.0F);
                // Sizes are in dp scaled by density. At density 2.0 this gives 28 px horizontal
                // and 16 px vertical padding.
                int padH = (int) (14 * density);
                int padV = (int) (8 * density);
                textView.setPadding(padH, padV, padH, padV);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(-234217708);
                bg.setCornerRadius(12 * density);
                bg.setStroke((int) (1 * density), 1727320926);
                textView.setBackground(bg);
                textView.setAlpha(0.0F);
                // -2 for both sizes is WRAP_CONTENT. The popup takes neither touches nor focus, so
                // focus stays on the anchor.
                PopupWindow popup = new PopupWindow(textView, -2, -2, false);
                popup.setTouchable(false);
                popup.setFocusable(false);
                popup.setElevation(10 * density);
                popup.showAsDropDown(anchor, 0, padV);
                // The activity keeps a reference to the shown popup.
                activity.popupWindow = popup;
                // Starts transparent and 6 dp higher, then slides down and fades in over 220 ms.
                textView.setTranslationY(-6 * density);
                textView.animate()
                        .alpha(1.0F)
                        .translationY(0.0F)
                        .setDuration(220L)
                        .start();
                return Unit.INSTANCE;
            case 1:
                LibraryDialogs global = LibraryDialogs.INSTANCE;
                Activity act = (Activity) this.target;
                Intrinsics.checkNotNullParameter(act, "activity");
                Section section = (Section) this.subject;
                Intrinsics.checkNotNullParameter(section, "section");
                Function0 contextLine = (Function0) this.line;
                Intrinsics.checkNotNullParameter(contextLine, "contextLine");

                int msgRes;
                // Ordinals 0, 1 and 2 pick the live, series or movies message. Any other ordinal
                // throws NoWhenBranchMatchedException.
                switch (section.ordinal()) {
                    case 0: msgRes = R.string.global_off_message_live; break;
                    case 1: msgRes = R.string.global_off_message_series; break;
                    case 2: msgRes = R.string.global_off_message_movies; break;
                    default: throw new NoWhenBranchMatchedException();
                }
                String msg = AppHolder.getString(msgRes);
                String btnOk = AppHolder.getString(R.string.authorized_global_off_enter_pin);
                // The first button runs a LibraryDialogAction for the same activity and section.
                // The second is the cancel button, passed true and no action.
                List bts = ArraysKt.asList(new DialogButton[]{new DialogButton(AppHolder.getString(R.string.authorized_global_off_button_off), false, new LibraryDialogAction(act, section, contextLine, 2), 6), new DialogButton(AppHolder.getString(R.string.global_cancel), true, null, 12)});
                Object[] args = new Object[0];
                // The section label is upper-cased with the root locale, appended to a fixed
                // prefix and passed to showDialogDefaults.
                String sectionLabel = AppHolder.getString(section.labelRes, args).toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(sectionLabel, "toUpperCase(...)");
                LibraryDialogs.showDialogDefaults(global, act, btnOk, msg, bts, null, "SAMPLE STREAM • ".concat(sectionLabel), 16);
                return Unit.INSTANCE;
            default:
                // The other kind of the merged class was OkHttp's certificate-pinning check,
                // which OkHttp brings itself.
                return Unit.INSTANCE;
        }
    }
}
