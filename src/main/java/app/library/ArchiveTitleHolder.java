/*
 * Holds the two text views of an archive day row, looked up once by id so each bind only has to
 * set the title and subtitle.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import com.example.testapp.R;
import kotlin.jvm.internal.Intrinsics;

public final class ArchiveTitleHolder extends DayHolder {
    public final TextView titleView;
    public final TextView subtitleView;

    public ArchiveTitleHolder(View view) {
        super(view);
        View foundTitle = view.findViewById(R.id.day_title);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "findViewById(...)");
        this.titleView = (TextView) foundTitle;
        View foundSubtitle = view.findViewById(R.id.day_subtitle);
        Intrinsics.checkNotNullExpressionValue(foundSubtitle, "findViewById(...)");
        this.subtitleView = (TextView) foundSubtitle;
    }
}
