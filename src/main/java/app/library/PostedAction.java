/*
 * Runnable posted on a view, chosen by kind. Kind 3 comes from LibraryFocusListener: the search bar
 * received focus after a pause in D-pad movement (over 700 ms), so it is a deliberate stop there,
 * and once the focus change is done the library enters search (keyboard, cursor, focused
 * background). If the bar has lost focus again before the post runs, nothing happens.
 */
package app.library;

import android.view.View;

import com.example.testapp.LibraryActivity;

public final class PostedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PostedAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 3) {
            View view = (View) this.target;
            LibraryActivity activity = (LibraryActivity) this.extra;
            if (view.hasFocus() && !activity.isFinishing()) {
                activity.enterSearch();
            }
        }
    }
}
