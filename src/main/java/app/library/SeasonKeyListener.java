/*
 * Returns focus to the season list when D-pad left is pressed: it finds the position of the
 * current selection current.f in seasonKeys and focuses the TextView row at that position in
 * seasonRows.
 */
package app.library;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class SeasonKeyListener implements View.OnKeyListener {
    public final List seasonRows;
    public final List seasonKeys;
    public final Y1.l_2 current;

    public SeasonKeyListener(List list, List list2, Y1.l_2 currentRef) {
        this.seasonRows = list;
        this.seasonKeys = list2;
        this.current = currentRef;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        List seasonRows = this.seasonRows;
        Y1.g_2.e(seasonRows, "$seasonRows");
        List seasonKeys = this.seasonKeys;
        Y1.g_2.e(seasonKeys, "$seasonKeys");
        Y1.l_2 current = this.current;
        Y1.g_2.e(current, "$current");
        boolean handled = false;
        if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left is consumed on both press and release, so other handlers never see it, but
            // focus moves only on ACTION_DOWN; every other key returns false.
            handled = true;
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                TextView textView = (TextView) M1.h.r0(seasonKeys.indexOf(current.f), seasonRows);
                if (textView != null) {
                    textView.requestFocus();
                }
            }
        }
        return handled;
    }
}
