/*
 * Holds the four child views of one card item, a thumbnail image plus title, subtitle and duration
 * text. They are looked up by their card ids once, when the holder is created, so later binding
 * only touches the stored fields.
 */
package app.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.testapp.R;

import i1.ViewHolder;
import X1.Intrinsics;

public final class CardViewHolder extends ViewHolder {
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;

    /**
     * The view passed in must contain all four card ids with these widget types; a view found
     * under one of these ids with another type fails its cast with ClassCastException.
     */
    public CardViewHolder(View view) {
        super(view);
        View thumbnail = view.findViewById(R.id.card_thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnail, "findViewById(...)");
        this.thumbnailView = (ImageView) thumbnail;
        View title = view.findViewById(R.id.card_title);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleView = (TextView) title;
        View subtitle = view.findViewById(R.id.card_subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
        this.subtitleView = (TextView) subtitle;
        View duration = view.findViewById(R.id.card_duration);
        Intrinsics.checkNotNullExpressionValue(duration, "findViewById(...)");
        this.durationView = (TextView) duration;
    }
}
