/*
 * Handles keys for the archive screen's day list (action 0) and for feed items (any other action),
 * casting target and argument per action. On a day, DPAD right (22) selects that day on key down
 * and is consumed only when the filtered programme list is not empty. DPAD left (21) closes the
 * screen on key up, and other keys pass through. On a feed item, DPAD right on key down fires the
 * adapter's onItemInfo callback for that item.
 */
package app.library;

import android.view.KeyEvent;
import android.view.View;

import com.example.testapp.ArchiveActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ArchiveKeyListener implements View.OnKeyListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public ArchiveKeyListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.action) {
            case 0: {
                ArchiveActivity archiveActivity = (ArchiveActivity) target;
                Intrinsics.checkNotNullParameter(archiveActivity, "this$0");
                ViewHolder holder = (DayHolder) argument;
                Intrinsics.checkNotNullParameter(holder, "$h");
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    // When there are no programmes, right is not consumed and the view system
                    // handles it as usual.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || archiveActivity.filteredPrograms.isEmpty()) {
                        return false;
                    }
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        ArchiveActivity.selectDay(archiveActivity, holder.getBindingAdapterPosition(), true);
                    }
                    return true;
                } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    archiveActivity.finish();
                    return true;
                }
            }
            default: {
                FeedAdapter adapter = (FeedAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Item item = (Item) argument;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                }
                // Both halves of the press are consumed, but the callback fires only on key down.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    adapter.onItemInfo.invoke(item);
                }
                return true;
            }
        }
    }
}
