/*
 * Runs once a pre-roll completes on MainActivity's player. It logs the player state, seeks to the
 * real target, sets playWhenReady and plays, has the activity seek as well, and posts a
 * JobRunnable 1500 ms later.
 */
package app.library;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HdrPreRollTask implements Runnable {
    public final int mode;
    public final long target;
    /**
     * player and owner hold the player and its MainActivity.
     */
    public final Object player;
    public final Object owner;

    public HdrPreRollTask(long target, ExoPlayer playbackPlayer, MainActivity mainActivity) {
        this.mode = 0;
        this.target = target;
        this.player = playbackPlayer;
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ExoPlayer player = (ExoPlayer) this.player;
                Intrinsics.checkNotNullParameter(player, "$player");
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // State and playing flag are read before the seek, so the log shows the values as
                // they were when the task started.
                int preState = player.getPlaybackState();
                boolean preIsPlaying = player.isPlaying();
                Log.d("MainActivity", "4K HDR pre-roll complete, seeking to real target=" + this.target + ", preState=" + preState + " preIsPlaying=" + preIsPlaying + " preVideoSize=" + player.getVideoSize().width + "x" + player.getVideoSize().height);
                player.seekTo(this.target);
                player.setPlayWhenReady(true);
                player.play();
                long targetMs = this.target;
                // The activity-level seek repeats the same target after the direct seek on the
                // player.
                MainActivity.scheduleStallCheckDefault(mainActivity, targetMs, 0, 14);
                mainActivity.uiHandler.postDelayed(new JobRunnable(4, player), 1500L);
                break;
            }
        }
    }
}
