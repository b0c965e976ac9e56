/*
 * Scales a view up to 1.06 when it gains focus and back to 1.0 when it loses it. Kind 0 also
 * raises translationZ to 12 over 160 ms, while other kinds animate scale only, over 140 ms.
 */
package app.library;

import android.view.View;

import com.example.testapp.HomeActivity;

public final class FocusScaleListener implements View.OnFocusChangeListener {

    public final int kind;

    public FocusScaleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                String str = HomeActivity.lastTitle;
                // Cancelling first lets a quick focus change start from the view's current scale
                // instead of finishing the earlier animation.
                view.animate().cancel();
                view.animate().scaleX(hasFocus ? 1.06f : 1.0f).scaleY(hasFocus ? 1.06f : 1.0f).translationZ(hasFocus ? 12.0f : 0.0f).setDuration(160L).start();
                break;
            default:
                view.animate().cancel();
                view.animate().scaleX(hasFocus ? 1.06f : 1.0f).scaleY(hasFocus ? 1.06f : 1.0f).setDuration(140L).start();
                break;
        }
    }
}
