/*
 * One-argument callback that takes a Dialog and submits the PIN through
 * LibraryActivity.submitParentalPin. It passes the same seven values that PinInputWatcher carries, so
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
    public final Ref.BooleanRef submitting;
    public final EditText pinField;
    public final TextView statusView;
    public final LibraryActivity activity;
    public final Ref.ObjectRef dialogRef;
    public final Function0 onVerified;
    public final String token;

    public PinDialogLambda(Ref.BooleanRef submitting, EditText pinField, TextView statusView, LibraryActivity activity, Ref.ObjectRef dialogRef, Function0 onVerified, String token) {
        super(1);
        this.submitting = submitting;
        this.pinField = pinField;
        this.statusView = statusView;
        this.activity = activity;
        this.dialogRef = dialogRef;
        this.onVerified = onVerified;
        this.token = token;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Dialog: a null fails the parameter check and any other
        // type fails the cast. The dialog itself is not used after that.
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        LibraryActivity.submitParentalPin(submitting, pinField, statusView, activity, dialogRef, onVerified, token);
        return Unit.INSTANCE;
    }
}
