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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SeasonKeyListener implements View.OnKeyListener {
    public final List seasonRows;
    public final List seasonKeys;
    public final Ref.ObjectRef current;

    public SeasonKeyListener(List seasonRows, List seasonKeys, Ref.ObjectRef current) {
        this.seasonRows = seasonRows;
        this.seasonKeys = seasonKeys;
        this.current = current;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        List seasonRows = this.seasonRows;
        Intrinsics.checkNotNullParameter(seasonRows, "$seasonRows");
        List seasonKeys = this.seasonKeys;
        Intrinsics.checkNotNullParameter(seasonKeys, "$seasonKeys");
        Ref.ObjectRef current = this.current;
        Intrinsics.checkNotNullParameter(current, "$current");
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left is consumed on both press and release, so other handlers never see it, but
            // focus moves only on ACTION_DOWN; every other key returns false.
            handled = true;
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                TextView textView = (TextView) CollectionsKt.getOrNull(seasonRows, seasonKeys.indexOf(current.element));
                if (textView != null) {
                    textView.requestFocus();
                }
            }
        }
        return handled;
    }
}
