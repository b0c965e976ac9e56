/*
 * Touch listener with two behaviours picked by kind: kind 0 gives a View a press-and-release scale
 * animation, and any other kind opens MainActivity's overlay on touch-down. Both branches return
 * false, so the touch is never consumed and the view's own click and focus handling still runs.
 */
package app.library;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.testapp.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because both View and Activity implement it; kind 0 casts it to
     * View and other kinds cast it to MainActivity, so a mismatched pair fails at the cast.
     */
    public final KeyEvent.Callback target;

    public ViewTouchListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                View pressedView = (View) callback;
                Intrinsics.checkNotNullParameter(pressedView, "$v");
                int actionMasked = motionEvent.getActionMasked();
                // Action 0 (ACTION_DOWN) shrinks the view to 0.97 over 90 ms; 1 or 3 (ACTION_UP,
                // ACTION_CANCEL) scale it back to 1.0 over 120 ms; moves leave it alone.
                if (actionMasked != 0) {
                    if (actionMasked == 1 || actionMasked == 3) {
                        // Cancelling first stops a running press or release animation from
                        // competing with the new one.
                        pressedView.animate().cancel();
                        pressedView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                    }
                } else {
                    pressedView.animate().cancel();
                    pressedView.animate().scaleX(0.97f).scaleY(0.97f).setDuration(90L).start();
                }
                return false;
            default:
                Intrinsics.checkNotNullParameter((MainActivity) callback, "this$0");
                if (motionEvent.getAction() == 0) {
                    ((MainActivity) callback).showOverlay();
                }
                return false;
        }
    }
}
