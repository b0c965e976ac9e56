/*
 * One focus listener class that serves three uses, chosen by kind, with first and second holding
 * that use's two objects. Kind 0 selects an archive day when its row gains focus, and kind 1
 * passes a feed item to the adapter's onItemFocus on focus gain. Any other kind recolours a choice
 * button's GradientDrawable, using the focus state and whether the choice is enabled.
 */
package app.library;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.example.testapp.ArchiveActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ViewFocusListener implements android.view.View.OnFocusChangeListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewFocusListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            // This branch is written first but covers every kind other than 0 and 1. Enabled
            // choices switch between two opaque colours, and disabled ones between translucent
            // whites, alpha 0x40 when focused and 0x26 when not.
            default:
                GradientDrawable drawable = (GradientDrawable) first;
                Intrinsics.checkNotNullParameter(drawable, "$bg");
                ChoiceSpec choice = (ChoiceSpec) second;
                Intrinsics.checkNotNullParameter(choice, "$spec");
                int color;
                if (choice.enabled) {
                    if (hasFocus) {
                        color = Color.parseColor("#FF56AE");
                        drawable.setColor(color);
                        break;
                    }
                    color = Color.parseColor("#FF2D95");
                    drawable.setColor(color);
                    break;
                } else {
                    color = hasFocus ? Color.parseColor("#40FFFFFF") : Color.parseColor("#26FFFFFF");
                }
                drawable.setColor(color);
                break;
            case 1:
                FeedAdapter adapter = (FeedAdapter) first;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Item item = (Item) second;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Only focus gain passes the item on; losing focus sends nothing.
                if (hasFocus) {
                    adapter.onItemFocus.invoke(item);
                }
                break;
            case 0:
                ViewHolder holder = (ViewHolder) first;
                Intrinsics.checkNotNullParameter(holder, "$h");
                ArchiveActivity activity = (ArchiveActivity) second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    int pos = holder.getBindingAdapterPosition();
                    // selectDay runs only when holder.getBindingAdapterPosition() is non-negative and differs from
                    // selectedDay, so focusing the day that is already selected does nothing; the
                    // third argument is always false here.
                    if (pos != activity.selectedDay && pos >= 0)
                        ArchiveActivity.selectDay(activity, holder.getBindingAdapterPosition(), false);
                }
                break;
        }
    }
}
