/*
 * Runnable that sends one feedback message on a background thread through MovieApi.sendFeedback.
 * It then posts a UiResultTask to the activity's UI thread with a flag that tells whether the send
 * returned normally.
 */
package app.library;

import android.app.Activity;

public final class SendFeedbackTask implements Runnable {
    public final String token;
    public final X1.l_2 chosen;
    public final String message;
    public final String context;
    public final Activity activity;

    public SendFeedbackTask(String str, X1.l_2 chosen, String str2, String str3, Activity activity) {
        this.token = str;
        this.chosen = chosen;
        this.message = str2;
        this.context = str3;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String str = this.context;
        String str2 = this.token;
        X1.l_2 holder = this.chosen;
        Activity activity = this.activity;
        boolean z = false;
        try {
            l2.u_2 client = MovieApi.client;
            // The cast of holder.f sits inside the try, so a value that is not a String is also
            // reported as a failure.
            MovieApi.sendFeedback(str2, (String) holder.f, this.message, str);
            // The flag is set only after sendFeedback returns, so any Exception leaves it false.
            z = true;
        } catch (Exception unused) {
            // failure is reported through the result task below
        }
        activity.runOnUiThread(new UiResultTask(activity, z, 1));
    }
}
