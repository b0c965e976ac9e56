/*
 * Given a RecyclerView, asks it for the holder at position 0 and gives that row's view focus.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Moves the focus to the first row of a list.
public final class FocusFirstItemRunnable implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;

    public FocusFirstItemRunnable(RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        // Both kinds take identical steps, so kind has no effect on the outcome.
        switch (this.kind) {
            case 0:
                // When findViewHolderForAdapterPosition(0) returns null or the holder has no itemView,
                // run ends without moving focus, so callers cannot assume focus has moved.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    View view = holder.itemView;
                    if (view != null) {
                        view.requestFocus();
                        break;
                    }
                }
                break;
            default:
                RecyclerView.ViewHolder holder2 = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder2 != null) {
                    View view2 = holder2.itemView;
                    if (view2 != null) {
                        view2.requestFocus();
                        break;
                    }
                }
                break;
        }
    }
}
