/*
 * One-argument callback that takes a Dialog and submits the PIN through
 * LibraryActivity.submitYearPick. It passes the same seven values that PinInputWatcher carries, so
 * both paths end in the same call.
 */
package app.library;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;

import L1.Unit;
import X1.Function1;
import X1.a_2;
import Y1.Intrinsics;
import Y1.Lambda;
import Y1.j_2;
import Y1.l_2;

public final class PinDialogLambda extends Lambda implements Function1 {
    public final j_2 viewModel;
    public final EditText pinField;
    public final TextView statusView;
    public final LibraryActivity activity;
    public final l_2 state;
    public final a_2 callback;
    public final String token;

    public PinDialogLambda(j_2 viewModel, EditText pinField, TextView statusView, LibraryActivity activity, l_2 state, a_2 callback, String token) {
        super(1);
        this.viewModel = viewModel;
        this.pinField = pinField;
        this.statusView = statusView;
        this.activity = activity;
        this.state = state;
        this.callback = callback;
        this.token = token;
    }

    @Override // X1.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Dialog: a null fails the parameter check and any other
        // type fails the cast. The dialog itself is not used after that.
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        LibraryActivity.submitYearPick(viewModel, pinField, statusView, activity, state, callback, token);
        return Unit.INSTANCE;
    }
}
