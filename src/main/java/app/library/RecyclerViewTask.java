/*
 * Posted by KeyHandler when DPAD right is pressed on a list: moves focus into the list's row at
 * position (its first row for 0). A row that is not laid out yet is scrolled into view first and
 * focused once the list has laid it out; with no rows, focus stays where it was.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewTask implements Runnable {
    public final RecyclerView list;
    public final int position;

    public RecyclerViewTask(RecyclerView list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = this.list.getAdapter();
        if (adapter == null || this.position < 0 || this.position >= adapter.getItemCount()) {
            return;
        }
        RecyclerView.ViewHolder holder = this.list.findViewHolderForAdapterPosition(this.position);
        View row = holder == null ? null : holder.itemView;
        if (row != null) {
            row.requestFocus();
            return;
        }
        this.list.scrollToPosition(this.position);
        this.list.post(() -> {
            RecyclerView.ViewHolder laidOut = this.list.findViewHolderForAdapterPosition(this.position);
            if (laidOut != null) {
                laidOut.itemView.requestFocus();
            }
        });
    }
}
