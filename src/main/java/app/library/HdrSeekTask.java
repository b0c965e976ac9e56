/*
 * Runnable with two unrelated jobs, chosen by which constructor is used. Mode 0 finishes the HDR
 * pre-roll seek that RestoredPlayerListener starts. It logs the player state, seeks to the real
 * target, turns playback on, saves progress at the target and posts a PostRunnable 1500 ms later.
 * Mode 1 sends analytics event 26 carrying the stored object and long to the owning player. When
 * that object is the same reference as owner.T, it also notifies owner.m with code 26.
 */
package app.library;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

public final class HdrSeekTask implements Runnable {
    public final int mode;
    /**
     * In mode 0 this is the position in ms to seek to; in mode 1 it is the long that travels with
     * the event.
     */
    public final long target;
    public final Object player;
    /**
     * Despite its name, this holds the MainActivity in mode 0 and, in mode 1, the object compared
     * against owner.T.
     */
    public final Object activity;

    public HdrSeekTask(long target, e0.D_2 player, MainActivity activity) {
        mode = 0;
        this.target = target;
        this.player = player;
        this.activity = activity;
    }

    public HdrSeekTask(androidx.media3.exoplayer.video.J_2 player, Object activity, long target) {
        mode = 1;
        this.player = player;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void run() {
        long target = this.target;
        Object second = this.activity;
        Object first = this.player;
        switch (mode) {
            case 0:
                {
                    ExoPlayer exoPlayer = (ExoPlayer) first;
                    X1.g_2.e(exoPlayer, "$player");
                    MainActivity mainActivity = (MainActivity) second;
                    X1.g_2.e(mainActivity, "this$0");
                    e0.D_2 playerImpl = (e0.D_2) exoPlayer;
                    int preState = playerImpl.H();
                    B0.e_2 basePlayer = (B0.e_2) exoPlayer;
                    boolean preIsPlaying = basePlayer.i();
                    playerImpl.f0();
                    Log.d("MainActivity", "4K HDR pre-roll complete, seeking to real target=" + target + ", preState=" + preState + " preIsPlaying=" + preIsPlaying + " preRenderedFirstFrame=" + playerImpl.h0);
                    // Seeks to the full target after the 2500 ms pre-roll delay, using the same
                    // m(5, position) call that RestoredPlayerListener uses for its seeks.
                    basePlayer.m(5, target);
                    playerImpl.W(true);
                    basePlayer.j();
                    // Progress is recorded at the real target, not at the earlier pre-roll
                    // position.
                    MainActivity.scheduleProgressSave(mainActivity, target, 0, 14);
                    mainActivity.uiHandler.postDelayed(new PostRunnable(2, playerImpl), 1500L);
                    return;
                }
            default:
                {
                    androidx.media3.exoplayer.video.J_2 dispatcher = (androidx.media3.exoplayer.video.J_2) first;
                    dispatcher.getClass();
                    String tag = a0.E_2.a;
                    e0.D_2 owner = ((e0.A_2) dispatcher.b).f;
                    f0.f_2 analytics = owner.s;
                    f0.a_2 eventTime = analytics.R();
                    analytics.S(eventTime, 26, new A0.a_2(eventTime, second, target));
                    // The analytics event is sent in every case, but the listener notification
                    // only fires when the stored object is identical to owner.T.
                    if (owner.T == second) {
                        A0.d event = new A0.d(21);
                        owner.m.e(26, event);
                    }
                    return;
                }
        }
    }
}
