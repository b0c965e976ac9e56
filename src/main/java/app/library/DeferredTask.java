/*
 * Runnable with two unrelated jobs, picked by which constructor was used. Kind 0 fills a title and
 * subtitle on the home screen and slides them into view. Kind 1 sends a support message and
 * reports the outcome back on the UI thread. The fields are shared between the two kinds, so what
 * each one holds depends on index.
 */
package app.library;

import android.app.Activity;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.example.testapp.HomeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.OkHttpClient;

public final class DeferredTask implements Runnable {
    public final int index;
    public final Activity activity;
    public final Object firstView;
    public final String subtitle;
    public final Object secondView;
    public final String title;

    public DeferredTask(TextView titleView, String title, TextView subtitleView, String subtitle, HomeActivity activity) {
        this.index = 0;
        this.firstView = titleView;
        this.title = title;
        this.secondView = subtitleView;
        this.subtitle = subtitle;
        this.activity = activity;
    }

    /**
     * For this kind, title holds the token, subtitle the message, firstView the Ref.ObjectRef holder and
     * secondView the ctx string.
     */
    public DeferredTask(String token, Ref.ObjectRef chosen, String message, String ctx, Activity activity) {
        this.index = 1;
        this.title = token;
        this.firstView = chosen;
        this.subtitle = message;
        this.secondView = ctx;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                String titleText = this.title;
                String subtitleText = this.subtitle;
                HomeActivity homeActivity = (HomeActivity) this.activity;
                String lastTitle = HomeActivity.lastTitle;
                Intrinsics.checkNotNullParameter(titleText, "$title");
                Intrinsics.checkNotNullParameter(subtitleText, "$subtitle");
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                TextView titleView = (TextView) this.firstView;
                titleView.setText(titleText);
                TextView subtitleView = (TextView) this.secondView;
                subtitleView.setText(subtitleText);
                // Both lines start 14 density units below their place and move back to 0; at
                // density 2.0, for example, that is 28 pixels.
                titleView.setTranslationY(homeActivity.getResources().getDisplayMetrics().density * 14.0f);
                subtitleView.setTranslationY(homeActivity.getResources().getDisplayMetrics().density * 14.0f);
                // Only the subtitle is made transparent here, so the title fades in from whatever
                // alpha it already has.
                subtitleView.setAlpha(0.0f);
                titleView.animate().alpha(1.0f).translationY(0.0f).setDuration(520L).setInterpolator(new DecelerateInterpolator()).start();
                // The 160 ms delay makes the subtitle follow the title, so its animation ends 680
                // ms after the start instead of 520.
                subtitleView.animate().alpha(1.0f).translationY(0.0f).setStartDelay(160L).setDuration(520L).setInterpolator(new DecelerateInterpolator()).start();
                break;
            default:
                String token = this.title;
                Ref.ObjectRef chosen = (Ref.ObjectRef) this.firstView;
                String ctx = (String) this.secondView;
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(token, "$token");
                Intrinsics.checkNotNullParameter(chosen, "$chosen");
                Intrinsics.checkNotNullParameter(ctx, "$ctx");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                String message = this.subtitle;
                boolean sent = false;
                try {
                    OkHttpClient client = MovieApi.client;
                    // The holder's element is cast to String and sent as the second argument.
                    MovieApi.sendSupportMessage(token, (String) chosen.element, message, ctx);
                    sent = true;
                } catch (Exception e) {
                    // A failed send is reported through the flag below.
                }
                // Any Exception leaves sent false. The result goes to a UiActionTask of kind 1 on
                // the UI thread, whatever thread this code ran on.
                activity.runOnUiThread(new UiActionTask(activity, sent, 1));
                break;
        }
    }
}
