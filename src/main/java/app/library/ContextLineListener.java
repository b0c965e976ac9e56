/*
 * The hint line a focused library tab shows after focus has rested on it. LibraryFocusListener
 * makes one for the focused film button and stores it as the activity's popupTarget; the delayed
 * LibraryActionTask (code 4) calls onContextLine, which shows the hint popup under the anchor
 * through DeferredAction's popup branch, and only while the anchor still has focus.
 */
package app.library;

import android.view.View;

import com.example.testapp.LibraryActivity;

public final class ContextLineListener implements PreviewTarget {
    public final View anchor;
    public final LibraryActivity activity;
    public final String line;
    /** The DeferredAction branch to run; 0 is the hint popup. */
    public final int kind;

    public ContextLineListener(View anchor, LibraryActivity activity, String line, int kind) {
        this.anchor = anchor;
        this.activity = activity;
        this.line = line;
        this.kind = kind;
    }

    @Override
    public void onContextLine() {
        new DeferredAction(this.anchor, this.activity, this.line, this.kind).invoke();
    }
}
