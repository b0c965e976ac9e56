/*
 * Shows ContinueItem rows in a RecyclerView. Each row gets a display title, a percent label and a
 * progress bar, plus an image loaded through the shared image pipeline when there is a poster
 * address (and none otherwise). The list is kept by reference, so changes to it show only after the adapter is told of
 * them. Clicks go to an ActionClickListener (code 4) made on each bind with this adapter and item.
 */
package app.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import core.AppHolder;
import kotlin.ranges.RangesKt;
import coil.request.ImageRequest;
import coil.ImageLoader;
import coil.Coil;
import coil.util.CoilUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final Function1 onItemSelected;

    /**
     * The handler must also be a Function1, or the cast here throws.
     */
    public MediaAdapter(final ArrayList items, final LibraryItemHandler onItemSelected) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.onItemSelected = (Function1)onItemSelected;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MediaViewHolder mediaViewHolder = (MediaViewHolder)holder;
        final Object[] formatArgs = new Object[1];
        // Every item must be a ContinueItem; any other type fails this cast.
        final ContinueItem continueItem = (ContinueItem)this.items.get(position);
        final Object titlePattern = TitleFormatter.EPISODE_PATTERN;
        final String displayTitle = TitleFormatter.cleanEpisodeTitle(continueItem.title);
        mediaViewHolder.title.setText((CharSequence)displayTitle);
        final int percent = continueItem.progressPercent;
        formatArgs[0] = percent;
        mediaViewHolder.subtitle.setText((CharSequence)AppHolder.getString(2131755254, formatArgs));
        // The bar gets the percent passed through RangesKt.coerceIn with bounds 0 and 100, while the
        // label above shows the raw value.
        mediaViewHolder.progress.setProgress(RangesKt.coerceIn(percent, 0, 100));
        final String posterUrl = continueItem.posterUrl;
        // A null or empty poster address skips the image request and clears the image.
        if (!(posterUrl == null || posterUrl.length() == 0)) {
            final ImageView image = mediaViewHolder.image;
            final ImageLoader pipeline = Coil.imageLoader(image.getContext());
            final ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(image.getContext());
            imageRequestBuilder.data(posterUrl);
            imageRequestBuilder.target(image);
            pipeline.enqueue(imageRequestBuilder.build());
        } else {
            // A recycled row drops the earlier item's poster and any load still on its way.
            CoilUtils.dispose(mediaViewHolder.image);
            mediaViewHolder.image.setImageDrawable(null);
        }
        mediaViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 4, continueItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflating with the parent but without attaching lets the RecyclerView attach and size
        // the row itself.
        final View row = LayoutInflater.from(parent.getContext()).inflate(2131558449, parent, false);
        row.setDefaultFocusHighlightEnabled(false);
        row.setOnFocusChangeListener(new FocusScaleListener(1));
        return new MediaViewHolder(row);
    }
}
