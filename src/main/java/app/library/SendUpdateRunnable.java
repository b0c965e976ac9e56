/*
 * Sends one progress update for an id through ApiClient.sendUpdate, with the token, current
 * progress and optional total.
 */
package app.library;

import com.example.testapp.MainActivity;

import X1.Intrinsics;

public final class SendUpdateRunnable implements Runnable {

    public final String token;

    public final int id;

    public final int progress;

    /**
     * May be null. It is passed through unchanged, so sendUpdate receives null when no total is
     * known.
     */
    public final Integer total;

    public SendUpdateRunnable(String str, int i, int i2, Integer num) {
        this.token = str;
        this.id = i;
        this.progress = i2;
        this.total = num;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int state = MainActivity.sharedState;
        String token = this.token;
        Intrinsics.checkNotNullParameter(token, "$token");
        try {
            l2.u_2 client = ApiClient.httpClient;
            ApiClient.sendUpdate(token, this.id, this.progress, this.total);
        } catch (Exception ignored) {
        }
    }
}
