/*
 * Moves focus to the row at position value of an ArchiveActivity's programsRecycler (kind 0, the
 * only kind; any other kind does nothing). The instance holds no state beyond the three final
 * fields, so the same action can be posted more than once.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.ArchiveActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramRowFocusRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /** The adapter position of the row that takes the focus. */
    public final int value;

    public ProgramRowFocusRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                View itemView;
                ArchiveActivity activity = (ArchiveActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RecyclerView recyclerView = activity.programsRecycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("programsRecycler");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(this.value);
                // A null holder or a null itemView leaves focus unchanged and returns without
                // error.
                if (holder != null && (itemView = holder.itemView) != null) {
                    itemView.requestFocus();
                    return;
                }
                return;
        }
    }
}
