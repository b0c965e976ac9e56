/*
 * The holder type of an archive day row as the day's key and click listeners see it; the row
 * itself is an ArchiveTitleHolder (title and subtitle views).
 */
package app.library;

import android.view.View;

import recycler.RecyclerViewHolder;

public abstract class DayHolder extends RecyclerViewHolder {
    public DayHolder(View itemView) {
        super(itemView);
    }
}
