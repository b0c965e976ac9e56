/*
 * Animates a view's scale up to a fixed factor when it gains focus and back to normal size when it
 * loses it.
 */
package app.library;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ScaleOnFocusListener implements View.OnFocusChangeListener {
    public final float scale;
    public ScaleOnFocusListener(float scale) {
        this.scale = scale;
    }
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Cancels any running scale animation first, so a quick focus change starts from the
        // current scale. For scale 1.1, gaining focus targets 1.1 and losing focus returns to 1,
        // each over 140 ms.
        view.animate().cancel();
        ViewPropertyAnimator animator = view.animate();
        animator
                .scaleX(hasFocus ? this.scale : 1f)
                .scaleY(hasFocus ? this.scale : 1f)
                .setDuration(140L)
                .start();
    }
}
