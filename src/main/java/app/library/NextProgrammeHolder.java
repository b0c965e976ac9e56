/*
 * RecyclerView holder for one row with an icon and title, subtitle and time text views, found once
 * by id so binding needs no repeated searches. Every lookup is null-checked, so a layout lacking
 * one of these four ids fails when the holder is created, not later when it is bound.
 */
package app.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class NextProgrammeHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;

    public NextProgrammeHolder(View view) {
        super(view);
        View iconView = view.findViewById(2131362062);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View titleText = view.findViewById(2131362272);
        Intrinsics.checkNotNullExpressionValue(titleText, "findViewById(...)");
        this.titleView = (TextView) titleText;
        View subtitleText = view.findViewById(2131362274);
        Intrinsics.checkNotNullExpressionValue(subtitleText, "findViewById(...)");
        this.subtitleView = (TextView) subtitleText;
        View timeText = view.findViewById(2131362273);
        Intrinsics.checkNotNullExpressionValue(timeText, "findViewById(...)");
        this.timeView = (TextView) timeText;
    }
}
