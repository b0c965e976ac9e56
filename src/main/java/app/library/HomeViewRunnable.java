/*
 * Runs one of three deferred view actions on HomeActivity, chosen by kind: 0 slides the view in
 * from above while it fades in, 1 hides the view and moves focus to the search prompt, and any
 * other kind, including 2 from the two-argument constructor, shows the promo for the selected item
 * and fades the view in.
 */
package app.library;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.example.testapp.HomeActivity;
import com.example.testapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeViewRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final HomeActivity activity;

    public HomeViewRunnable(View view, HomeActivity activity, int kind) {
        this.kind = kind;
        this.view = view;
        this.activity = activity;
    }

    public HomeViewRunnable(HomeActivity activity, View view) {
        this.kind = 2;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        View view = this.view;
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0: {
                String title = HomeActivity.lastTitle;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Starts the view just above its own top edge plus 40 density units: a height of
                // 100 at density 2 gives -(100 + 80) = -180. The animation then waits 600 ms and
                // brings it to 0 over 520 ms.
                view.setTranslationY(-(view.getHeight() + (activity.getResources().getDisplayMetrics().density * 40.0f)));
                view.animate().translationY(0.0f).alpha(1.0f).setStartDelay(600L).setDuration(520L).setInterpolator(new DecelerateInterpolator()).start();
                return;
            }
            case 1: {
                String title = HomeActivity.lastTitle;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // 8 is View.GONE, so the view also stops taking layout space before focus moves to
                // tvSearchPrompt.
                view.setVisibility(8);
                activity.findViewById(R.id.tvSearchPrompt).requestFocus();
                return;
            }
            default:
                // selectedIndex must lie within items, or get throws before the fade starts.
                activity.showItem((UpcomingTitle) activity.items.get(activity.selectedIndex));
                view.animate().alpha(1.0f).setDuration(360L).start();
                return;
        }
    }
}
