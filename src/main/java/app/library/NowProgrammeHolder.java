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
        View findViewById = view.findViewById(2131362061);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131362275);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362271);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362270);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.timeView = (TextView) findViewById4;
    }
}
