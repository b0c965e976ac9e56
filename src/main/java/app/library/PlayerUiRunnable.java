/*
 * Runs one of five UI jobs for the player screen on a shared MainActivity, chosen by the action
 * code fixed at construction. Action 0 applies the accumulated seek offset in one jump, action 1
 * hides the overlay, action 2 clears the queued next-episode flag and shows an error toast, action
 * 3 shows the loading view, and any other code fades the overlay out and then posts action 1 to
 * hide it. Instances are posted to the UI thread, as NextEpisodeTask does with action 2 when a
 * fetch fails.
 */
package app.library;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.testapp.MainActivity;

import core.AppHolder;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

public final class PlayerUiRunnable implements Runnable {
    /**
     * Selects the job in run(). Codes 0 to 3 each have their own case, and every other value falls
     * to the fade-out default.
     */
    public final int action;
    public final MainActivity activity;

    public PlayerUiRunnable(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The offset is read, zeroed and the preview task reference cleared before
                // anything else, so a later run starts from a fresh offset instead of applying
                // this one again.
                long delta = mainActivity.accumulatedSeekDelta;
                mainActivity.accumulatedSeekDelta = 0;
                mainActivity.debouncedSeekTask = null;
                ExoPlayer playbackPlayer = mainActivity.player;
                if (playbackPlayer != null) {
                    long duration = playbackPlayer.getDuration();
                    // With no known length (zero or negative), nothing is sought and the offset is
                    // simply lost, because it was already zeroed above.
                    if (duration > 0) {
                        // The current position is clamped into 0..duration, and so is the target.
                        // For example, duration 60000, current 58000 and delta 5000 give target
                        // 60000, while delta -70000 gives 0.
                        long current = RangesKt.coerceIn(RangesKt.coerceAtLeast(playbackPlayer.getCurrentPosition(), 0), 0, duration);
                        long target = RangesKt.coerceIn(current + delta, 0, duration);
                        if (mainActivity.is4kUrl(mainActivity.currentUrl)) {
                            // 4K streams run one seek at a time; a newer target waits until the current one is done
                            if (mainActivity.seekInProgress) {
                                // Only the latest queued target is kept, since each busy run
                                // overwrites the one before it. The overlay is still refreshed
                                // before leaving.
                                mainActivity.queuedSeekTarget = target;
                                Log.d("MainActivity", "4K seek queued while busy: target=" + target);
                                mainActivity.showOverlay();
                                return;
                            }
                            // Set before the seek starts, so runs that arrive while it is in
                            // flight take the queue branch above. Nothing in this method clears it
                            // again.
                            mainActivity.seekInProgress = true;
                            Log.d("MainActivity",
                                    "4K throttled seek: delta=" + delta + " current=" + current + " target=" + target
                                    + " length=" + duration);
                            // A positive delta counts as forward, and zero or negative as
                            // backward.
                            playbackPlayer.setSeekParameters(delta > 0 ? SeekParameters.NEXT_SYNC : SeekParameters.PREVIOUS_SYNC);
                            playbackPlayer.seekTo(target);
                            playbackPlayer.setPlayWhenReady(true);
                            playbackPlayer.prepare();
                            MainActivity.scheduleStallCheckDefault(mainActivity, target, 0, 14);
                        } else {
                            Log.d("MainActivity",
                                    "EXO restored normal seek: delta=" + delta + " current=" + current + " target=" + target
                                    + " length=" + duration);
                            // The same seek, play and prepare order as the 4K branch, without the
                            // busy guard, the direction hint or scheduleStallCheckDefault.
                            playbackPlayer.seekTo(target);
                            playbackPlayer.setPlayWhenReady(true);
                            playbackPlayer.prepare();
                        }
                        // Both seek paths end by showing the overlay. The exits for a missing
                        // player or unknown length do not show it.
                        mainActivity.showOverlay();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View overlay = mainActivity.playerOverlay;
                if (overlay != null) {
                    // 8 is View.GONE, so the overlay also stops taking layout space rather than
                    // just turning invisible.
                    overlay.setVisibility(8);
                    return;
                } else {
                    // An unset overlay view ends in an exception, and the following throw makes
                    // sure this branch never returns normally.
                    Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
                    throw null;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Runs after a failed next-episode fetch. It drops the queued flag and the
                // spinner, then shows a long toast (length 1 is Toast.LENGTH_LONG).
                mainActivity.nextQueued = false;
                mainActivity.setLoadingVisible(false);
                Toast.makeText(mainActivity, AppHolder.getString(2131755264), 1).show();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View loadingView = mainActivity.playerLoading;
                if (loadingView != null) {
                    // 0 is View.VISIBLE.
                    loadingView.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                    throw null;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View overlay = mainActivity.playerOverlay;
                if (overlay != null) {
                    // Fades the overlay to fully transparent over 250 ms, then hides it through
                    // action 1 so it is gone rather than just see-through. After this path the
                    // alpha is left at 0.
                    overlay.animate().alpha(0.0f).setDuration(250).withEndAction(new PlayerUiRunnable(mainActivity, 1)).start();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
                    throw null;
                }
            }
        }
    }
}
