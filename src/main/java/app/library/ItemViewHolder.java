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
        View findViewById = view.findViewById(R.id.title_text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.subtitle_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.subtitleText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.duration_text);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.durationText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.status_text);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.statusText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.item_progress_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.progressBar = (ProgressBar) findViewById5;
    }
}
