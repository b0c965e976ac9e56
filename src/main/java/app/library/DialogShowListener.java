/*
 * Runs when a dialog is shown and finishes its look. It clears the window background, sets the
 * width from x2.l_2.h(context, 560) with height -2 (WRAP_CONTENT), and moves focus to the button
 * kept in the shared Y1.l_2 holder.
 */
package app.library;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final g.g_2 dialog;
    public final Context context;
    public final Y1.l_2 lastButton;

    public DialogShowListener(g.g_2 dialog, Y1.l_2 lastButton, Context context) {
        this.dialog = dialog;
        this.lastButton = lastButton;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        g.g_2 dlg = this.dialog;
        Y1.g_2.e(dlg, "$dlg");
        Y1.l_2 last = this.lastButton;
        Y1.g_2.e(last, "$last");
        Context context = this.context;
        Y1.g_2.e(context, "$ctx");
        Window window = dlg.getWindow();
        if (window != null) {
            // ColorDrawable(0) is a fully transparent color, so only the dialog's own content is
            // drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = dlg.getWindow();
        if (window2 != null) {
            window2.setLayout(x2.l_2.h(context, 560), -2);
        }
        // The holder's f field may still be null; in that case focus stays where it is.
        Button button = (Button) last.f;
        if (button != null) {
            button.requestFocus();
        }
    }
}
