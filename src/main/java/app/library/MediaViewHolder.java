/*
 * Looks up a row's poster, title, subtitle and progress bar once, when the row view is created, so
 * binding can reuse the references without repeated searches.
 */
package app.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.testapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progress;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    /**
     * The view must contain all four ids with matching widget types; a missing id throws at the
     * null check and a different type fails the cast.
     */
    public MediaViewHolder(final View view) {
        super(view);
        final View posterView = view.findViewById(R.id.poster);
        Intrinsics.checkNotNullExpressionValue(posterView, "findViewById(...)");
        this.image = (ImageView)posterView;
        final View titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView)titleView;
        final View subtitleView = view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView)subtitleView;
        final View progressView = view.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(...)");
        this.progress = (ProgressBar)progressView;
    }
}
