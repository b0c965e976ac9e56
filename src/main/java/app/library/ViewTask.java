/*
 * Runnable that carries an int and a target object, with the mode deciding what the int means.
 * Mode 0 asks ArchiveActivity's programsRecycler for the holder at that index via E and gives
 * focus to its item view, doing nothing when no holder comes back. Mode 1 passes the int as an
 * audio focus change to the listener held by the target. Other modes update a shared state object
 * with the int, after checking that the current thread's looper matches the one behind that state.
 */
package app.library;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.ArchiveActivity;

public final class ViewTask implements Runnable {
    public final int mode;
    /**
     * Cast according to mode: ArchiveActivity in mode 0, Y.a_2 in mode 1, and g0.l_2 otherwise.
     */
    public final Object target;
    public final int index;

    public ViewTask(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        int index = this.index;
        Object source = this.target;
        switch (mode) {
            case 0:
                {
                    int defaultIndex = ArchiveActivity.DEFAULT_INDEX;
                    ArchiveActivity activity = (ArchiveActivity) source;
                    X1.g_2.e(activity, "this$0");
                    RecyclerView recycler = activity.programsRecycler;
                    // programsRecycler must be set before this runs; if it is null, the run ends
                    // with an exception instead of skipping the focus change.
                    if (recycler == null) {
                        X1.g_2.h("programsRecycler");
                        throw null;
                    }

                    i1.U_2 holder = recycler.E(index);
                    // When no holder is returned, focus is left where it is.
                    if (holder != null) {
                        View itemView = holder.a;
                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                    }
                    return;
                }
            case 1:
                ((Y.a_2) source).b.onAudioFocusChange(index);
                return;
            default:
                {
                    g0.l_2 listener = (g0.l_2) source;
                    listener.getClass();
                    String tag = a0.E_2.a;
                    a0.c_2 state = ((e0.A_2) listener.b).f.F;
                    e0.v_2 update = new e0.v_2(index, 2);
                    state.getClass();
                    // The looper comparison is passed to a0.a_2.k before any field of state
                    // changes, so this mode is meant to run on the thread that owns state.c.
                    a0.a_2.k(Looper.myLooper() == ((a0.B_2) state.c).a.getLooper());
                    // The counter a is incremented before the EventRunnable is queued with mode 7
                    // and an update built from index, and before o(index) is applied.
                    state.a++;
                    state.i(new EventRunnable(state, 7, update));
                    Integer previous = (Integer) state.e;
                    state.o(index);
                    return;
                }
        }
    }
}
