/*
 * Turns remote-control and keyboard key events into focus moves, scrubbing and popup dismissal for
 * several screens. A single listener class serves four different owners, chosen by an integer kind
 * given at construction. The kind also decides what type the stored target must be cast to. Each
 * branch returns true when it consumes the key, so the view's default handling is skipped, and
 * false otherwise.
 */
package app.library;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.ArchiveActivity;
import com.example.testapp.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor pairs kind with target. Only kind decides the cast in onKey, so a mismatched
 * pair fails with a ClassCastException when the first key arrives.
 */
public final class KeyHandler implements View.OnKeyListener {
    /**
     * 0 needs an ArchiveActivity, 1 a MainActivity, 2 a PopupWindow, and any other value a
     * RecyclerView.
     */
    public final int kind;

    public KeyHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public final Object target;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        Object target = this.target;
        // Every branch checks the key code before the action. A matched key is consumed on both
        // ACTION_DOWN and ACTION_UP, but only one of the two actions triggers the work.
        switch (this.kind) {
            case 0:
                ArchiveActivity activity = (ArchiveActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // DPAD_LEFT on ACTION_UP moves focus back to the row of the currently selected
                // day in the days list (on key down, the day row would get the key up and close).
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        RecyclerView recyclerView = activity.daysRecycler;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysRecycler");
                            throw null;
                        }
                        // The holder is null when the selected day's row is not laid out, for
                        // example when it is scrolled away. In that case the key is still consumed
                        // but focus does not move.
                        RecyclerView.ViewHolder dayViewHolder = recyclerView.findViewHolderForAdapterPosition(activity.selectedDay);
                        View dayView = dayViewHolder == null ? null : dayViewHolder.itemView;
                        if (dayView != null) {
                            dayView.requestFocus();
                        }
                    }
                    return true;
                }
                return false;
            case 1:
                int defaultMode = MainActivity.DEFAULT_MODE;
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Left and media-rewind step the scrub back by one, and right and fast-forward
                // step it forward, once per ACTION_DOWN. Key repeats therefore keep stepping, and
                // the scrub is committed once on ACTION_UP.
                switch (keyCode) {
                    case 21:
                    case 89:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            mainActivity.scrubBy(-1);
                        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            mainActivity.commitScrub();
                        }
                        return true;
                    case 22:
                    case 90:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            mainActivity.scrubBy(1);
                        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            mainActivity.commitScrub();
                        }
                        return true;
                    default:
                        return false;
                }
            case 2:
                final PopupWindow popup = (PopupWindow) target;
                Intrinsics.checkNotNullParameter(popup, "$popup");
                // Back, Escape, left and right all close the popup, but only on ACTION_UP. Their
                // ACTION_DOWN is still consumed, so the key press is not passed on to anything
                // behind the popup.
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    handled = false;
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    popup.dismiss();
                }
                return handled;
            default:
                RecyclerView list = (RecyclerView) target;
                Intrinsics.checkNotNullParameter(list, "$list");
                // Only DPAD_RIGHT is consumed here. The posted task runs after the current event
                // and layout pass rather than during key dispatch.
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    list.post(new RecyclerViewTask(list, 0));
                }
                return true;
        }
    }
}
