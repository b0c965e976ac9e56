/*
 * RecyclerView holder that finds the icon and the title, subtitle and time text views of one row
 * once, so binding code can fill them without searching again. Each lookup is null-checked, so a
 * row layout missing any of the four ids fails when the holder is built rather than during
 * binding.
 */
package app.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class NowProgrammeHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;

    public NowProgrammeHolder(View view) {
        super(view);
        View iconView = view.findViewById(2131362061);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View titleText = view.findViewById(2131362275);
        Intrinsics.checkNotNullExpressionValue(titleText, "findViewById(...)");
        this.titleView = (TextView) titleText;
        View subtitleText = view.findViewById(2131362271);
        Intrinsics.checkNotNullExpressionValue(subtitleText, "findViewById(...)");
        this.subtitleView = (TextView) subtitleText;
        View timeText = view.findViewById(2131362270);
        Intrinsics.checkNotNullExpressionValue(timeText, "findViewById(...)");
        this.timeView = (TextView) timeText;
    }
}
