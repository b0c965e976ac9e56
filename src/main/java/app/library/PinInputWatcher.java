/*
 * Watches a PIN text field and, as soon as its text reaches exactly four characters, submits
 * through LibraryActivity.submitYearPick with the seven values captured at construction. The other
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
     * The captured values are only forwarded, unchanged, to submitYearPick; the watcher reads none
     * of them itself.
     */
    public final Ref.BooleanRef viewModel;
    public final EditText pinField;
    public final TextView statusView;
    public final LibraryActivity activity;
    public final Ref.ObjectRef state;
    public final Function0 callback;
    public final String token;

    public PinInputWatcher(Ref.BooleanRef viewModel, EditText pinField, TextView statusView, LibraryActivity activity, Ref.ObjectRef state, Function0 callback, String token) {
        this.viewModel = viewModel;
        this.pinField = pinField;
        this.statusView = statusView;
        this.activity = activity;
        this.state = state;
        this.callback = callback;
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
            LibraryActivity.submitYearPick(viewModel, pinField, statusView, activity, state, callback, token);
        }
    }
}
