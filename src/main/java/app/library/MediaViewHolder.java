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
        final View viewById = view.findViewById(R.id.poster);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.image = (ImageView)viewById;
        final View viewById2 = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        this.title = (TextView)viewById2;
        final View viewById3 = view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
        this.subtitle = (TextView)viewById3;
        final View viewById4 = view.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
        this.progress = (ProgressBar)viewById4;
    }
}
