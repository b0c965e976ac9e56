/*
 * Runs when a dialog is shown and finishes its look. It clears the window background, sets the
 * width from LibraryDialogs.dpToPx(context, 560) with height -2 (WRAP_CONTENT), and moves focus to the button
 * kept in the shared Ref.ObjectRef holder.
 */
package app.library;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;
    public final Ref.ObjectRef lastButton;

    public DialogShowListener(AlertDialog dialog, Ref.ObjectRef lastButton, Context context) {
        this.dialog = dialog;
        this.lastButton = lastButton;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dlg = this.dialog;
        Intrinsics.checkNotNullParameter(dlg, "$dlg");
        Ref.ObjectRef last = this.lastButton;
        Intrinsics.checkNotNullParameter(last, "$last");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$ctx");
        Window window = dlg.getWindow();
        if (window != null) {
            // ColorDrawable(0) is a fully transparent color, so only the dialog's own content is
            // drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = dlg.getWindow();
        if (window2 != null) {
            window2.setLayout(LibraryDialogs.dpToPx(context, 560), -2);
        }
        // The holder's element may still be null; in that case focus stays where it is.
        Button button = (Button) last.element;
        if (button != null) {
            button.requestFocus();
        }
    }
}
