/*
 * Connects player SeekBars to MainActivity, in two modes chosen by kind. Kind 0 is the volume
 * slider: a change sets the player's volume, and any change or touch keeps the overlay visible.
 * Any other kind is the timeline scrubber. While the user
 * drags, it previews the target time in the elapsed and total labels and sets the activity's
 * isUserSeeking flag. On release, it converts the bar position to a player position and seeks
 * there. Bar progress is read as thousandths of the media duration.
 */
package app.library;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;
import com.example.testapp.R;

import format.TimeFormat;

import kotlin.jvm.internal.Intrinsics;

import core.AppHolder;
import kotlin.ranges.RangesKt;

/**
 * The activity owns the player and labels. This listener only reads them and updates
 * isUserSeeking.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final MainActivity activity;

    public SeekListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                // The slider runs from 0 to 100 and the player's volume from 0 to 1.
                ExoPlayer volumePlayer = this.activity.player;
                if (volumePlayer != null) {
                    volumePlayer.setVolume(progress / 100f);
                }
                this.activity.showOverlay();
                return;
            default:
                // Only user drags update the labels. Progress changes made in code, such as
                // timeline refreshes, skip this branch and do not touch the overlay.
                if (fromUser) {
                    MainActivity mainActivity = this.activity;
                    ExoPlayer playbackPlayer = mainActivity.player;
                    if (playbackPlayer != null) {
                        long duration = playbackPlayer.getDuration();
                        if (duration > 0) {
                            // The position is progress/1000 of the duration, clamped to [0,
                            // duration]. For example, progress 250 on a 600000 duration gives
                            // 150000. progress×duration is a long multiply, so it cannot overflow
                            // for normal lengths.
                            long targetMs = RangesKt.coerceIn((progress * duration) / 1000, 0L, duration);
                            TextView elapsedTime = mainActivity.txtElapsedTime;
                            // These labels are late-initialized on the activity. Reaching here
                            // before they are set throws the Kotlin uninitialized-property
                            // exception.
                            if (elapsedTime == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtElapsedTime");
                                throw null;
                            }
                            elapsedTime.setText(TimeFormat.formatTime(targetMs));
                            TextView totalTime = mainActivity.txtTotalTime;
                            if (totalTime == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtTotalTime");
                                throw null;
                            }
                            totalTime.setText(TimeFormat.formatTime(duration));
                        }
                    }
                    mainActivity.showOverlay();
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                this.activity.showOverlay();
                return;
            default:
                // Setting the flag when the touch starts tells the activity a drag is in progress.
                // It is cleared again at the end of onStopTrackingTouch.
                this.activity.isUserSeeking = true;
                this.activity.showOverlay();
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                this.activity.showOverlay();
                return;
            default:
                // A null bar returns before isUserSeeking is cleared, so the flag keeps whatever
                // value it had.
                if (seekBar == null) {
                    return;
                }
                int progress = seekBar.getProgress();
                MainActivity mainActivity = this.activity;
                ExoPlayer playbackPlayer = mainActivity.player;
                if (playbackPlayer != null) {
                    long duration = playbackPlayer.getDuration();
                    // A duration of zero or less means there is nothing to seek in. A short toast
                    // is shown and the timeline is redrawn from the player, which resets the
                    // dragged thumb.
                    if (duration <= 0) {
                        Toast.makeText(mainActivity, AppHolder.getString(R.string.player_seek_unavailable), 0).show();
                        mainActivity.updateTimeline();
                        mainActivity.showOverlay();
                    } else {
                        long targetMs = RangesKt.coerceIn((progress * duration) / 1000, 0L, duration);
                        Log.d("MainActivity", "EXO timeline scrub seek: progress=" + progress + " target=" + targetMs + " length=" + duration);
                        playbackPlayer.seekTo(targetMs);
                        playbackPlayer.setPlayWhenReady(true);
                        playbackPlayer.play();
                        mainActivity.updateTimeline();
                        mainActivity.showOverlay();
                    }
                }
                // The flag is cleared even when there is no player, so the timeline is not left in
                // dragging mode.
                mainActivity.isUserSeeking = false;
                mainActivity.showOverlay();
                return;
        }
    }
}
