package app.library;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

/**
 * Waits for the player to become ready after a 4K stall, then seeks to
 * {@link #startPosition}, resumes playback, removes itself and calls back
 * into MainActivity with the next retry count.
 */
public final class StallRecoveryListener implements Player.Listener {

    public final long startPosition;
    public final MainActivity activity;
    public final int retryCount;
    public final ExoPlayer player;
    public final long targetPosition;

    public StallRecoveryListener(long startPosition, long targetPosition, ExoPlayer player, MainActivity activity, int retryCount) {
        this.startPosition = startPosition;
        this.targetPosition = targetPosition;
        this.player = player;
        this.activity = activity;
        this.retryCount = retryCount;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Every state other than 3 returns without acting, so the watchdog keeps waiting.
        if (playbackState != 3) return;
        // Playback resumes from startPosition. targetPosition only appears in this log line.
        android.util.Log.d("MainActivity", "4K stall watchdog: recovered, seeking to " + startPosition + " (original target=" + targetPosition + ")");
        player.seekTo(startPosition);
        player.setPlayWhenReady(true);
        player.play();
        player.removeListener(this);
        // The next round gets retryCount + 1, so a watchdog built with 2 reports 3.
        MainActivity.scheduleStallCheckDefault(activity, startPosition, retryCount + 1, 12);
    }
}
