/*
 * Finds the row's watch_title and watch_subtitle views once, at construction, checks each lookup
 * result with X1.g_2.d, then keeps it as a TextView in a public final field.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import com.example.testapp.R;

/**
 * Держатель строки дня в списке дней архива: заголовок и подзаголовок.
 */
public final class DayViewHolder extends i1.U_2 {

    public final TextView titleView;
    public final TextView subtitleView;

    public DayViewHolder(View view) {
        super(view);
        View titleFound = view.findViewById(R.id.watch_title);
        X1.g_2.d(titleFound, "findViewById(...)");
        // If the view under this id is not a TextView, the cast throws ClassCastException and the
        // holder is never built.
        this.titleView = (TextView) titleFound;
        View subtitleFound = view.findViewById(R.id.watch_subtitle);
        X1.g_2.d(subtitleFound, "findViewById(...)");
        this.subtitleView = (TextView) subtitleFound;
    }
}
