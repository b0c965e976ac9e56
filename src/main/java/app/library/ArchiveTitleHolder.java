/*
 * Holds the two text views of an archive day row, looked up once by id so each bind only has to
 * set the title and subtitle.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import com.example.testapp.R;

public final class ArchiveTitleHolder extends i1.U_2 {
    public final TextView titleView;
    public final TextView subtitleView;

    public ArchiveTitleHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.day_title);
        Y1.g_2.d(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.day_subtitle);
        Y1.g_2.d(findViewById2, "findViewById(...)");
        this.subtitleView = (TextView) findViewById2;
    }
}
