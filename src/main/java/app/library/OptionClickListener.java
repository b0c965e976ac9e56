/*
 * Serves three kinds of button, chosen by mode, and the meaning of captured, target and extra
 * depends on that mode. Mode 0 picks an app language. Mode 1 and every other mode flip a shared
 * on/off flag, relabel the control and report the new value to a callback.
 */
package app.library;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.io.Serializable;
import java.util.List;

import app.util.SwitchLabels;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Serializable captured;
    public final Object target;
    public final Object extra;

    public OptionClickListener(final Serializable captured, final Object target, final Object extra, final int mode) {
        this.mode = mode;
        this.captured = captured;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            // The dialog is dismissed first, even when the chosen code equals the current one. The
            // locale changes only when the codes differ, so picking the active language does
            // nothing more.
            case 0: {
                final Ref.ObjectRef dialogRef = (Ref.ObjectRef)this.captured;
                final LanguageItem choiceItem = (LanguageItem)this.target;
                final String current = (String)this.extra;
                Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
                Intrinsics.checkNotNullParameter(choiceItem, "$lang");
                Intrinsics.checkNotNullParameter(current, "$current");
                final Dialog dialog = (Dialog)dialogRef.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!Intrinsics.areEqual(choiceItem.code, current)) {
                    final List languages = LanguageRegistry.languages;
                    final String code = choiceItem.code;
                    Intrinsics.checkNotNullParameter(code, "code");
                    final LocaleListCompat locales = LocaleListCompat.forLanguageTags(code);
                    // AppCompatDelegate applies the language tags app-wide and may recreate
                    // running activities.
                    AppCompatDelegate.setApplicationLocales(locales);
                }
                return;
            }
            case 1: {
                final Ref.BooleanRef booleanRef = (Ref.BooleanRef)this.captured;
                Intrinsics.checkNotNullParameter(booleanRef, "$on");
                final TextView textView = (Button)this.target;
                Intrinsics.checkNotNullParameter(textView, "$fb");
                // XOR with true flips the shared flag; it is flipped before the label and callback
                // so both see the new value.
                booleanRef.element ^= true;
                textView.setText(SwitchLabels.labelFor(booleanRef));
                // The callback gets the flipped flag boxed as a Boolean; extra must be a Function1
                // or the cast throws.
                final Boolean enabled = booleanRef.element;
                ((Function1)this.extra).invoke(enabled);
                return;
            }
            // Any mode other than 0 and 1 lands here. It differs from mode 1 only in accepting any
            // TextView as target.
            default: {
                final Ref.BooleanRef booleanRef = (Ref.BooleanRef)this.captured;
                Intrinsics.checkNotNullParameter(booleanRef, "$on");
                final TextView label = (TextView)this.target;
                Intrinsics.checkNotNullParameter(label, "$fb");
                booleanRef.element ^= true;
                label.setText(SwitchLabels.labelFor(booleanRef));
                final Boolean enabled = booleanRef.element;
                ((Function1)this.extra).invoke(enabled);
                return;
            }
        }
    }
}
