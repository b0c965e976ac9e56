/*
 * Bundles the views of one list row so a binder can set its title, subtitle, date, duration,
 * action strip, divider and badge without searching the layout again each time.
 */
package app.library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final TextView duration;
    public final LinearLayout actions;
    public final View divider;
    public final View badge;

    public RowViewHolder(LinearLayout view, TextView title, TextView subtitle, TextView date, TextView duration, LinearLayout actions, View divider, View badge) {
        // The same LinearLayout goes to the superclass and into root, so both name one view.
        super(view);
        this.root = view;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.duration = duration;
        this.actions = actions;
        this.divider = divider;
        this.badge = badge;
    }
}
