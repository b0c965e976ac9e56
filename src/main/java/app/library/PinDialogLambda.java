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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PinDialogLambda extends Lambda implements Function1 {
    public final Ref.BooleanRef viewModel;
    public final EditText pinField;
    public final TextView statusView;
    public final LibraryActivity activity;
    public final Ref.ObjectRef state;
    public final Function0 callback;
    public final String token;

    public PinDialogLambda(Ref.BooleanRef viewModel, EditText pinField, TextView statusView, LibraryActivity activity, Ref.ObjectRef state, Function0 callback, String token) {
        super(1);
        this.viewModel = viewModel;
        this.pinField = pinField;
        this.statusView = statusView;
        this.activity = activity;
        this.state = state;
        this.callback = callback;
        this.token = token;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Dialog: a null fails the parameter check and any other
        // type fails the cast. The dialog itself is not used after that.
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        LibraryActivity.submitYearPick(viewModel, pinField, statusView, activity, state, callback, token);
        return Unit.INSTANCE;
    }
}
