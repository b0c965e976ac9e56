/*
 * Runs one of two jobs, chosen by the constructor used. Mode 0 runs once a pre-roll completes on
 * MainActivity's player. It logs the player state, seeks to the real target, calls W(true) and
 * j(), has the activity seek as well, and posts a ListenerHolder 1500 ms later. Mode 1 reports an
 * event with the owner object and target to the player's collector. It sends message 26 only when
 * that owner is the player's T.
 */
package app.library;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

public final class HdrPreRollTask implements Runnable {
    public final int mode;
    public final long target;
    /**
     * player and owner hold a player and MainActivity in mode 0, and a video listener and an
     * arbitrary object in mode 1.
     */
    public final Object player;
    public final Object owner;

    public HdrPreRollTask(long target, e0.D_2 playbackPlayer, MainActivity mainActivity) {
        this.mode = 0;
        this.target = target;
        this.player = playbackPlayer;
        this.owner = mainActivity;
    }

    public HdrPreRollTask(androidx.media3.exoplayer.video.J_2 listener, Object obj, long target) {
        this.mode = 1;
        this.player = listener;
        this.owner = obj;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ExoPlayer player = (ExoPlayer) this.player;
                Y1.g_2.e(player, "$player");
                MainActivity mainActivity = (MainActivity) this.owner;
                Y1.g_2.e(mainActivity, "this$0");
                e0.D_2 exoPlayer = (e0.D_2) player;
                // State and playing flag are read before h0(), so the log shows the values as they
                // were when the task started.
                int preState = exoPlayer.H();
                B0.e_2 player2 = (B0.e_2) player;
                boolean preIsPlaying = player2.i();
                exoPlayer.h0();
                Log.d("MainActivity", "4K HDR pre-roll complete, seeking to real target=" + this.target + ", preState=" + preState + " preIsPlaying=" + preIsPlaying + " preRenderedFirstFrame=" + exoPlayer.h0);
                player2.m(5, this.target);
                exoPlayer.W(true);
                player2.j();
                long targetMs = this.target;
                // The activity-level seek repeats the same target after the direct seek on the
                // player.
                MainActivity.seekToPosition$default(mainActivity, targetMs, 0, 14);
                mainActivity.uiHandler.postDelayed(new ListenerHolder(4, exoPlayer), 1500L);
                break;
            }
            default: {
                androidx.media3.exoplayer.video.J_2 listener = (androidx.media3.exoplayer.video.J_2) this.player;
                listener.getClass();
                String tag = a0.D_2.a;
                e0.D_2 playerImpl = ((e0.A_2) listener.b).f;
                f0.f_2 collector = playerImpl.s;
                f0.a_2 eventTime = collector.R();
                collector.S(eventTime, 26, new A0.a_2(eventTime, this.owner, this.target));
                if (playerImpl.T == this.owner) {
                    A0.d message = new A0.d(21);
                    playerImpl.m.e(26, message);
                }
                break;
            }
        }
    }
}
