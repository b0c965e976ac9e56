/*
 * Decides whether a stalled MainActivity player should wait, retry or give up. Each run reads a
 * fresh position and compares it with lastPosition from the previous check. Progress reschedules
 * through activity.scheduleStallCheck with the streak reset. A second miss in a row reloads the
 * current media item and hands a seek to StallRecoveryListener. The chain ends, clearing
 * stallWatchdogActive, only when the state is not buffering (2) or attempt has reached 999.
 */
package app.library;

import android.util.Log;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;
import com.example.testapp.R;

import core.AppHolder;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * All fields are final, so each follow-up check gets its values through the arguments passed to
 * scheduleStallCheck rather than by updating this instance.
 */
public final class StallWatchdog implements Runnable {
    public final MainActivity activity;
    public final long lastPosition;
    public final long targetMs;
    public final int attempt;
    public final int streak;

    public StallWatchdog(MainActivity activity, long lastPosition, long targetMs, int attempt, int streak) {
        this.activity = activity;
        this.lastPosition = lastPosition;
        this.targetMs = targetMs;
        this.attempt = attempt;
        this.streak = streak;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        long lastPosition = this.lastPosition;
        long targetMs = this.targetMs;
        int attempt = this.attempt;
        int streak = this.streak;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ExoPlayer playbackPlayer = activity.player;
        if (playbackPlayer != null) {
            // Only state code 2 leads to any action; any other value takes the else branch, which
            // logs healthy playback and ends the chain.
            if (playbackPlayer.getPlaybackState() == 2) {
                long bufferedPosition;
                if (playbackPlayer.isPlayingAd()) {
                    bufferedPosition = playbackPlayer.getBufferedPosition();
                } else {
                    bufferedPosition = playbackPlayer.getContentBufferedPosition();
                }
                // The comparison is strict, so an unchanged value counts as no progress. Progress
                // passes streak 0 and the new value as the next lastPosition.
                if (bufferedPosition > lastPosition) {
                    Log.d("MainActivity",
                            "4K stall watchdog: buffering progress detected (" + lastPosition + " -> " + bufferedPosition + "), giving it more time");
                    activity.scheduleStallCheck(attempt, 0, targetMs, bufferedPosition);
                } else {
                    int newStreak = streak + 1;
                    // Example: a first miss with streak 0 gives newStreak 1 and one more wait; a
                    // second miss gives 2 and falls through to give-up or recovery.
                    if (newStreak < 2) {
                        Log.d("MainActivity", "4K stall watchdog: no progress yet (streak " + newStreak + "/2), waiting once more");
                        activity.scheduleStallCheck(attempt, newStreak, targetMs, bufferedPosition);
                    } else if (attempt >= 999) {
                        Log.d("MainActivity", "4K stall watchdog: giving up after 999 attempts at target=" + targetMs);
                        activity.stallWatchdogActive = false;
                        Toast.makeText(activity, AppHolder.getString(R.string.stream_error), 0).show();
                    } else {
                        Log.d("MainActivity",
                                "4K stall watchdog: no buffering progress (attempt " + (attempt + 1) + ") at target=" + targetMs + ", forcing recovery");
                        Timeline timeline = playbackPlayer.getCurrentTimeline();
                        MediaItem mediaItem = null;
                        // An empty timeline leaves mediaItem null, and recovery is then skipped
                        // without clearing stallWatchdogActive.
                        if (!timeline.isEmpty()) {
                            mediaItem = timeline.getWindow(playbackPlayer.getCurrentMediaItemIndex(), new Timeline.Window()).mediaItem;
                        }
                        if (mediaItem != null) {
                            playbackPlayer.stop();
                            playbackPlayer.setMediaItem(mediaItem);
                            playbackPlayer.prepare();
                            // Later attempts seek further ahead, but never past the buffered position minus 5 s
                            long seekTarget;
                            // Example: targetMs 60000 at attempt 2 advances to 66000; if maxSeekTarget comes
                            // out at 59000, the seek uses 59000. Attempt 0 always seeks to the
                            // exact target.
                            if (attempt > 0) {
                                long advanced = targetMs + (attempt * 3000L);
                                long maxSeekTarget = RangesKt.coerceAtLeast(playbackPlayer.getDuration() - 5000L, 0L);
                                seekTarget = advanced > maxSeekTarget ? maxSeekTarget : advanced;
                            } else {
                                seekTarget = targetMs;
                            }
                            playbackPlayer.addListener(new StallRecoveryListener(seekTarget, targetMs, playbackPlayer, activity, attempt));
                        }
                    }
                }
            } else {
                Log.d("MainActivity", "4K stall watchdog: playback healthy at target=" + targetMs + ", no action needed");
                activity.stallWatchdogActive = false;
            }
        }
    }
}
