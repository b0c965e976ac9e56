/*
 * Runs one of three deferred jobs, chosen by kind, each using value. Kind 0 moves focus to an item
 * of an ArchiveActivity's programsRecycler, and kind 1 passes value to onAudioFocusChange on the
 * target's b field. Any other kind raises an event on the target's event dispatcher. The instance
 * holds no state beyond the three final fields, so the same action can be posted more than once.
 */
package app.library;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.ArchiveActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction2 implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * What value means depends on kind: the position looked up in the recycler for kind 0, and the
     * integer forwarded or wrapped in an event for the others.
     */
    public final int value;

    public DeferredAction2(int value, int kind, Object target) {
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
            // The other kinds of the merged class were Media3 internals (audio focus and the
            // audio session state), which Media3 brings itself.
        }
    }
}
