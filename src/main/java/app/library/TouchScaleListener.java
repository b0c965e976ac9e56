/*
 * Touch listener with two behaviours, chosen by kind: a press-scale animation on a view, or a
 * touch notice to MainActivity. The target must match the kind, or the cast fails.
 */
package app.library;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.testapp.MainActivity;

public final class TouchScaleListener implements View.OnTouchListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public TouchScaleListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        KeyEvent.Callback target = this.target;
        switch (this.kind) {
            case 0: {
                // Animates the stored target, not the touched view v. Action 0 is ACTION_DOWN, 1
                // is ACTION_UP and 3 is ACTION_CANCEL. Each change cancels the running animation
                // first, so the shrink and the return never overlap.
                View view = (View) target;
                int actionMasked = event.getActionMasked();
                if (actionMasked == 0) {
                    view.animate().cancel();
                    view.animate().scaleX(0.97f).scaleY(0.97f).setDuration(90L).start();
                    return false;
                }
                if (actionMasked != 1 && actionMasked != 3) {
                    return false;
                }
                view.animate().cancel();
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                if (event.getAction() == 0) {
                    activity.onScreenTouched();
                }
                return false;
            }
        }
    }
}
