/*
 * The holder type of an archive day row as the day's key and click listeners see it; the row
 * itself is an ArchiveTitleHolder (title and subtitle views).
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DayHolder extends RecyclerView.ViewHolder {
    public DayHolder(View itemView) {
        super(itemView);
    }
}
