/*
 * Watches a PIN text field and, as soon as its text reaches exactly four characters, submits
 * through LibraryActivity.submitParentalPin with the seven values captured at construction. The other
 * two TextWatcher callbacks do nothing.
 */
package app.library;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class PinInputWatcher implements TextWatcher {
    /**
     * The captured values are only forwarded, unchanged, to submitParentalPin; the watcher reads none
     * of them itself.
     */
    public final Ref.BooleanRef submitting;
    public final EditText pinField;
    public final TextView statusView;
    public final LibraryActivity activity;
    public final Ref.ObjectRef dialogRef;
    public final Function0 onVerified;
    public final String token;

    public PinInputWatcher(Ref.BooleanRef submitting, EditText pinField, TextView statusView, LibraryActivity activity, Ref.ObjectRef dialogRef, Function0 onVerified, String token) {
        this.submitting = submitting;
        this.pinField = pinField;
        this.statusView = statusView;
        this.activity = activity;
        this.dialogRef = dialogRef;
        this.onVerified = onVerified;
        this.token = token;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // a complete 4-character PIN is submitted right away
        if ((s != null ? s.length() : 0) == 4) {
            LibraryActivity.submitParentalPin(submitting, pinField, statusView, activity, dialogRef, onVerified, token);
        }
    }
}
