package app.library;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.example.testapp.ArchiveActivity;

/**
 * Focus listener whose behaviour is selected by {@link #kind}:
 * <ul>
 *   <li>{@code 0} – archive day row gains focus → select that day in ArchiveActivity.</li>
 *   <li>{@code 1} – content card focus → scale the card and report the focused item.</li>
 *   <li>otherwise – recolour an option background by its selection and focus.</li>
 * </ul>
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;   // holder / adapter / drawable depending on kind
    public final Object owner;    // activity / item / option spec depending on kind

    public FocusHighlightListener(Object target, int kind, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0 -> {
                DayViewHolder h = (DayViewHolder) target;
                ArchiveActivity a = (ArchiveActivity) owner;
                // This runs only on focus gain, and only for a non-negative b() that differs from
                // the current selection, so refocusing the selected day does nothing. Focus passes
                // false here, where a click in ActionClickListener2 passes true.
                if (hasFocus && h.b() != a.selectedPosition && h.b() >= 0) {
                    ArchiveActivity.selectItem(a, h.b(), false);
                }
            }
            case 1 -> {
                ContentAdapter adp = (ContentAdapter) target;
                LibraryItem it = (LibraryItem) owner;
                // Cancelling first stops a running scale animation from finishing after a quick
                // focus change.
                v.animate().cancel();
                // The card grows to 103% over 140 ms on focus and returns to 100% when focus is
                // lost.
                v.animate().scaleX(hasFocus ? 1.03f : 1.0f).scaleY(hasFocus ? 1.03f : 1.0f).setDuration(140).start();
                if (hasFocus) {
                    ((W1.l_2) adp.onItemSelected).c(it);
                }
            }
            default -> {
                GradientDrawable bg = (GradientDrawable) target;
                LabeledOption spec = (LabeledOption) owner;
                // Selected options get an opaque colour and unselected ones a translucent white.
                // Within each pair, the first colour is for the focused state.
                bg.setColor(spec.selected && hasFocus ? Color.parseColor("#FF56AE") : spec.selected ? Color.parseColor("#FF2D95") : hasFocus ? Color.parseColor("#40FFFFFF") : Color.parseColor("#26FFFFFF"));
            }
        }
    }
}
