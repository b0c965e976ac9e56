/*
 * Sizes the dialog window once it is shown. It then posts an EventRunnable, built with code 5 and
 * the season rows, to the list.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class SeasonDialogShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;

    public final Dialog dialog;
    public final RecyclerView list;
    public final List seasonRows;

    public SeasonDialogShowListener(Activity activity, Dialog dialog, RecyclerView recyclerView, ArrayList seasonRows) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = recyclerView;
        this.seasonRows = seasonRows;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        // The width is the smaller of Y.c_2.P(activity, 860) and the screen width in pixels minus
        // Y.c_2.P(activity, 64); a height of -2 is WRAP_CONTENT.
        int dialogWidth = Math.min(Y.c_2.P(activity, 860), activity.getResources().getDisplayMetrics().widthPixels - Y.c_2.P(activity, 64));
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setLayout(dialogWidth, -2);
        }
        // Posting queues the runnable on the list's thread instead of running it inside onShow.
        this.list.post(new EventRunnable(this.list, 5, (ArrayList) this.seasonRows));
    }
}
