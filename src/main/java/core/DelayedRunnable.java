/*
 * A debounced or scheduled job of the player screen, chosen by kind. Kind 7 applies the archive
 * seek that MainActivity.seekBy collected in pendingSeekDelta (the payload is the archive window,
 * a StreamSource): the summed jump from the window position is bounded to the window and the
 * stream is reloaded there through seekArchiveTo. Kind 8 refreshes the live now/next line for the
 * tvg id in the payload (posted by DialogTextLoader shortly after the current programme ends).
 */
package core;

import android.util.Log;

import app.library.StreamSource;

import kotlin.ranges.RangesKt;

import com.example.testapp.MainActivity;

public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public DelayedRunnable(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                MainActivity activity = (MainActivity) this.target;
                StreamSource window = (StreamSource) this.payload;
                // The collected delta is taken and cleared first, so presses made after this run
                // start a new debounce from the new position.
                long delta = activity.pendingSeekDelta;
                activity.pendingSeekDelta = 0L;
                activity.archiveSeekTask = null;
                if (activity.isFinishing()) {
                    return;
                }
                // Same bound as the preview shown while the presses were collected: 0 up to the
                // window length, in milliseconds.
                long targetMs = RangesKt.coerceIn(((long) (window.positionSec * 1000.0)) + delta, 0L, window.durationSec * 1000);
                Log.d("MainActivity", "Archive seek debounce fired: delta=" + delta + " target=" + targetMs);
                activity.seekArchiveTo(targetMs / 1000.0d);
                return;
            }
            case 8: {
                MainActivity activity = (MainActivity) this.target;
                if (!activity.isFinishing()) {
                    activity.fetchEpg((String) this.payload);
                }
                return;
            }
            default:
                Log.w("MainActivity", "DelayedRunnable: no job for kind " + this.kind);
        }
    }
}
