/*
 * Handles the keyboard's action key for a text field in a dialog. On the Done action it passes the
 * input, error view, shared holders, callback and token to LibraryActivity.submitParentalPin and
 * reports the event as consumed. The checking and dialog holders are shared mutable references, so
 * changes made through them are seen by every other holder.
 */
package app.library;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final Ref.BooleanRef checking;
    public final EditText input;
    public final TextView error;
    public final LibraryActivity activity;
    public final Ref.ObjectRef dialog;
    public final Function0 onOk;
    public final String token;

    public SearchEditorListener(final Ref.BooleanRef checking, final EditText input, final TextView error, final LibraryActivity activity, final Ref.ObjectRef dialog, final Function0 onOk, final String token) {
        this.checking = checking;
        this.input = input;
        this.error = error;
        this.activity = activity;
        this.dialog = dialog;
        this.onOk = onOk;
        this.token = token;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        final int defaultFlag = LibraryActivity.defaultFlag;
        final Ref.BooleanRef checking = this.checking;
        // Each captured value is checked before use; a null one throws here instead of reaching
        // submitParentalPin.
        Intrinsics.checkNotNullParameter((Object)checking, "$checking");
        final EditText input = this.input;
        Intrinsics.checkNotNullParameter((Object)input, "$input");
        final TextView error = this.error;
        Intrinsics.checkNotNullParameter((Object)error, "$error");
        final LibraryActivity activity = this.activity;
        Intrinsics.checkNotNullParameter((Object)activity, "this$0");
        final Ref.ObjectRef dialog = this.dialog;
        Intrinsics.checkNotNullParameter((Object)dialog, "$dialog");
        final Function0 onOk = this.onOk;
        Intrinsics.checkNotNullParameter((Object)onOk, "$onOk");
        final String token = this.token;
        Intrinsics.checkNotNullParameter((Object)token, "$token");
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            LibraryActivity.submitParentalPin(checking, input, error, activity, dialog, onOk, token);
            handled = true;
        }
        // Only the Done action returns true; any other action returns false so the system applies
        // its default handling.
        return handled;
    }
}
