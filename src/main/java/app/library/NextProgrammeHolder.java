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
        View findViewById = view.findViewById(2131362062);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131362272);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362274);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362273);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.timeView = (TextView) findViewById4;
    }
}
