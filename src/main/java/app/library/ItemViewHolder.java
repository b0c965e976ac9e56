/*
 * Holds the five child views of one list row, looked up once when the holder is created so the
 * adapter can fill rows without searching again.
 */
package app.library;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each lookup is checked for non-null and then cast. A row layout that lacks any of these ids
 * fails with an exception when the holder is built, instead of later during binding.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView durationText;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;

    public ItemViewHolder(View view) {
        super(view);
        View foundTitle = view.findViewById(R.id.title_text);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "findViewById(...)");
        this.titleText = (TextView) foundTitle;
        View foundSubtitle = view.findViewById(R.id.subtitle_text);
        Intrinsics.checkNotNullExpressionValue(foundSubtitle, "findViewById(...)");
        this.subtitleText = (TextView) foundSubtitle;
        View foundDuration = view.findViewById(R.id.duration_text);
        Intrinsics.checkNotNullExpressionValue(foundDuration, "findViewById(...)");
        this.durationText = (TextView) foundDuration;
        View foundStatus = view.findViewById(R.id.status_text);
        Intrinsics.checkNotNullExpressionValue(foundStatus, "findViewById(...)");
        this.statusText = (TextView) foundStatus;
        View foundProgressBar = view.findViewById(R.id.item_progress_bar);
        Intrinsics.checkNotNullExpressionValue(foundProgressBar, "findViewById(...)");
        this.progressBar = (ProgressBar) foundProgressBar;
    }
}
