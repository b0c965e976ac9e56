/*
 * RecyclerView holder that looks up an icon and three text views for title, subtitle and time
 * inside one row, once, when the holder is created. Each result is null-checked, so a row layout
 * missing any of these ids throws at construction instead of producing a broken row during
 * binding.
 */
package app.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class UpcomingProgrammeHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;

    public UpcomingProgrammeHolder(View view) {
        super(view);
        View iconView = view.findViewById(2131362058);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View titleText = view.findViewById(2131362279);
        Intrinsics.checkNotNullExpressionValue(titleText, "findViewById(...)");
        this.titleView = (TextView) titleText;
        View subtitleText = view.findViewById(2131362276);
        Intrinsics.checkNotNullExpressionValue(subtitleText, "findViewById(...)");
        this.subtitleView = (TextView) subtitleText;
        View timeText = view.findViewById(2131362277);
        Intrinsics.checkNotNullExpressionValue(timeText, "findViewById(...)");
        this.timeView = (TextView) timeText;
    }
}
