/*
 * Listens to the restored player and keeps the MainActivity's loading indicator, play/pause icon
 * and pending seeks in step with its state changes. The first time the player reports STATE_READY,
 * it applies the saved seek target once, guarded by a shared boolean ref. Streams whose URL
 * suggests HDR or Dolby Vision take a pre-roll seek first, then a delayed real seek. Later READY
 * events flush any seek the activity queued while the player was busy, or clear its
 * seek-in-progress flag.
 */
package app.library;

import android.util.Log;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;
import com.example.testapp.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import core.AppHolder;
import kotlin.text.StringsKt;

public final class PlayerRestoreListener implements Player.Listener {
    public final MainActivity activity;
    public final ExoPlayer player;
    /**
     * Position, in the player's time unit, to return to once the player first becomes ready.
     */
    public final long seekTarget;
    /**
     * The boolean ref is shared with the creator, so its value survives across callbacks and can
     * be read outside this listener. False means the restore seek has not happened yet.
     */
    public final Ref.BooleanRef state;

    public PlayerRestoreListener(MainActivity mainActivity, ExoPlayer playbackPlayer, Ref.BooleanRef booleanRef, long target) {
        this.activity = mainActivity;
        this.player = playbackPlayer;
        this.state = booleanRef;
        this.seekTarget = target;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        ExoPlayer playbackPlayer = this.player;
        Log.d("MainActivity", "EXO restored isPlaying=" + isPlaying + " time=" + playbackPlayer.getCurrentPosition() + " length=" + playbackPlayer.getDuration());
        this.activity.updatePlayPauseIcon();
    }

    /**
     * On error, the loading indicator is hidden first so the screen does not stay stuck in a
     * buffering state, and then a long toast is shown.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        MainActivity mainActivity = this.activity;
        mainActivity.setLoadingVisible(false);
        Log.e("MainActivity", "EXO restored playback error", error);
        Toast.makeText(mainActivity, AppHolder.getString(R.string.playback_error_restored), 1).show();
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Ref.BooleanRef restored = this.state;
        boolean isHdr = true;
        final long target = this.seekTarget;
        // STATE_BUFFERING shows the loading indicator. Any other state hides it, including READY
        // and ENDED.
        boolean buffering = playbackState == 2;
        final MainActivity mainActivity = this.activity;
        mainActivity.setLoadingVisible(buffering);
        final ExoPlayer playbackPlayer = this.player;
        long currentPosition = playbackPlayer.getCurrentPosition();
        long duration = playbackPlayer.getDuration();
        Log.d("MainActivity", "EXO restored state=" + playbackState + " time=" + currentPosition + " length=" + duration + " isPlaying=" + playbackPlayer.isPlaying());
        // The restore seek runs only once. Setting the flag before seeking makes the READY events
        // caused by that seek fall through to the queued-seek path below.
        if (!restored.element && playbackState == 3) {
            restored.element = true;
            String lowerCase = mainActivity.currentUrl.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // A case-insensitive match on "hdr", "dv" or "dolby" anywhere in the URL marks it as
            // HDR. Because "dv" is a bare substring, any URL that contains those letters takes the
            // pre-roll path.
            if (!StringsKt.contains(lowerCase, "hdr", false) && !StringsKt.contains(lowerCase, "dv", false) && !StringsKt.contains(lowerCase, "dolby", false)) {
                isHdr = false;
            }
            // Targets of 6500 or less cannot be pre-rolled without going below zero, so they seek
            // directly. For example, a target of 6500 seeks straight to 6500, while 10000 on an
            // HDR URL first lands at 3500.
            if (!isHdr || target <= 6500) {
                Log.d("MainActivity", "4K deferred seek applying: target=" + target);
                playbackPlayer.seekTo(target);
                MainActivity.scheduleStallCheckDefault(mainActivity, target, 0, 14);
            } else {
                // HDR streams land 6.5 s before the target first; the real seek follows after a delay
                final long prerollPosition = target - 6500;
                Log.d("MainActivity", "4K HDR pre-roll seek: landing at " + prerollPosition + " before real target=" + target);
                playbackPlayer.seekTo(prerollPosition);
                playbackPlayer.setPlayWhenReady(true);
                playbackPlayer.play();
                // After 2500 ms, HdrPreRollTask receives the real target together with the
                // player and activity to finish the seek. It runs on the activity's UI handler.
                mainActivity.uiHandler.postDelayed(new HdrPreRollTask(target, playbackPlayer, mainActivity), 2500L);
            }
            mainActivity.updatePlayPauseIcon();
            return;
        }
        // On later READY events, any delayed seek task is cancelled and cleared first. This stops
        // it from firing after a newer seek has been applied.
        if (playbackState == 3) {
            StallWatchdog pendingSeekRunnable = mainActivity.stallCheckTask;
            if (pendingSeekRunnable != null) {
                mainActivity.uiHandler.removeCallbacks(pendingSeekRunnable);
            }
            mainActivity.stallCheckTask = null;
            // A queued target is taken and nulled before it is applied, so it is used only once.
            // The READY that this seek later causes finds no queued target and ends the
            // seek-in-progress state.
            Long queuedTarget = mainActivity.queuedSeekTarget;
            if (queuedTarget != null) {
                mainActivity.queuedSeekTarget = null;
                Log.d("MainActivity", "4K applying queued seek: target=" + queuedTarget);
                playbackPlayer.seekTo(queuedTarget);
                playbackPlayer.setPlayWhenReady(true);
                playbackPlayer.play();
                MainActivity.scheduleStallCheckDefault(mainActivity, queuedTarget, 0, 14);
            } else {
                mainActivity.seekInProgress = false;
            }
        }
        mainActivity.updatePlayPauseIcon();
    }
}
