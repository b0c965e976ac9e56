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
                i1.U_2 holder = recyclerView.E(this.value);
                // A null holder or a null itemView leaves focus unchanged and returns without
                // error.
                if (holder != null && (itemView = holder.a) != null) {
                    itemView.requestFocus();
                    return;
                }
                return;
            case 1:
                ((Y.a_2) this.target).b.onAudioFocusChange(this.value);
                return;
            default:
                g0.l_2 httpDataSourceFactory = (g0.l_2) this.target;
                httpDataSourceFactory.getClass();
                a0.c_2 eventDispatcher = ((e0.A_2) httpDataSourceFactory.b).f.F;
                e0.v_2 event = new e0.v_2(this.value, 2);
                eventDispatcher.getClass();
                // The Looper comparison is passed to a0.a_2.k first, then counter a is
                // incremented, the PostedAction with code 10 goes to i, and o receives value, in
                // that order.
                a0.a_2.k(Looper.myLooper() == ((a0.A_2) eventDispatcher.c).a.getLooper());
                eventDispatcher.a++;
                eventDispatcher.i(new PostedAction(eventDispatcher, 10, event));
                Integer num = (Integer) eventDispatcher.e;
                eventDispatcher.o(this.value);
                return;
        }
    }
}
