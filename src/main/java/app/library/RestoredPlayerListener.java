/*
 * Player listener for playback that MainActivity restores at a saved position. It keeps the
 * play/pause icon and the loading indicator in step with the player, and shows a toast when an
 * error is reported. On the first state-3 callback it applies the saved seek once, either directly
 * or as an HDR pre-roll that HdrSeekTask completes. Later state-3 callbacks cancel the
 * StallWatchdog held in progressReporter and apply any seek queued in lastReportedPosition. The
 * field f of the shared playbackState records that the first seek is done.
 */
package app.library;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

import java.util.Locale;

public final class RestoredPlayerListener implements X.P_2 {
    public final MainActivity activity;
    public final ExoPlayer player;
    /**
     * Its field f marks that the deferred seek has been applied and is set just before that seek
     * is issued.
     */
    public final X1.j_2 playbackState;
    /**
     * Position in ms, applied only on the first state-3 callback.
     */
    public final long seekTarget;

    public RestoredPlayerListener(MainActivity activity, e0.D_2 player, X1.j_2 playbackState, long seekTarget) {
        this.activity = activity;
        this.player = player;
        this.playbackState = playbackState;
        this.seekTarget = seekTarget;
    }

    @Override
    public final void M(boolean isPlaying) {
        e0.D_2 playerImpl = (e0.D_2) this.player;
        Log.d("MainActivity", "EXO restored isPlaying=" + isPlaying + " time=" + playerImpl.A() + " length=" + playerImpl.F());
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        activity.updatePlayPauseIcon();
    }

    @Override
    public final void g(X.L_2 error) {
        X1.g_2.e(error, "error");
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        MainActivity activity = this.activity;
        activity.setLoadingVisible(false);
        Log.e("MainActivity", "EXO restored playback error", error);
        ((e0.D_2) this.player).A();
        // The length value 1 shows the toast as a long toast.
        Toast.makeText(activity, t2.d.N(2131755205), 1).show();
    }

    @Override
    public final void h(int state) {
        // Only state 2 shows the loading indicator; every other state hides it on each call.
        boolean buffering = state == 2;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        MainActivity activity = this.activity;
        activity.setLoadingVisible(buffering);
        ExoPlayer player = this.player;
        e0.D_2 playerImpl = (e0.D_2) player;
        long time = playerImpl.A();
        long length = playerImpl.F();
        B0.e_2 basePlayer = (B0.e_2) player;
        Log.d("MainActivity", "EXO restored state=" + state + " time=" + time + " length=" + length + " isPlaying=" + basePlayer.i());
        X1.j_2 playbackState = this.playbackState;
        boolean seekApplied = playbackState.f;
        Handler handler = activity.uiHandler;
        // f is set before seeking, so a later state-3 callback, including one caused by this seek,
        // goes to the branch below instead.
        if (!seekApplied && state == 3) {
            playbackState.f = true;
            String lowerUrl = activity.url.toLowerCase(Locale.ROOT);
            X1.g_2.d(lowerUrl, "toLowerCase(...)");
            boolean isHdr = c2.h.f0(lowerUrl, "hdr", false);
            long seekTarget = this.seekTarget;
            // The seek is direct unless "hdr", "dv" or "dolby" is contained in the lowercased
            // URL and the target is above 6500 ms. For example, a target of 120000 first lands at
            // 113500 and jumps to 120000 after 2500 ms. Targets of 6500 or less never get a
            // pre-roll.
            if (!isHdr && !c2.h.f0(lowerUrl, "dv", false) && !c2.h.f0(lowerUrl, "dolby", false) || seekTarget <= 6500L) {
                Log.d("MainActivity", "4K deferred seek applying: target=" + seekTarget);
                basePlayer.m(5, seekTarget);
                MainActivity.scheduleProgressSave(activity, seekTarget, 0, 14);
            } else {
                // HDR streams: seek a bit before the target first, then jump to it after a delay
                long preRollTarget = seekTarget - 6500L;
                Log.d("MainActivity", "4K HDR pre-roll seek: landing at " + preRollTarget + " before real target=" + seekTarget);
                basePlayer.m(5, preRollTarget);
                // Playback starts at the pre-roll position. Progress is not saved here because
                // HdrSeekTask saves it at seekTarget once it makes the second seek.
                playerImpl.W(true);
                basePlayer.j();
                handler.postDelayed(new HdrSeekTask(seekTarget, playerImpl, activity), 2500L);
            }

            // Returns early, so the first seek neither cancels the watchdog nor touches a queued
            // seek.
            activity.updatePlayPauseIcon();
            return;
        }

        if (state == 3) {
            // On every later state-3 callback, the pending watchdog run is removed and the field
            // is cleared.
            StallWatchdog watchdog = activity.progressReporter;
            if (watchdog != null) {
                handler.removeCallbacks(watchdog);
            }

            activity.progressReporter = null;
            Long queuedSeek = activity.lastReportedPosition;
            // A queued position is used only once: the field is nulled before seeking, so the next
            // state-3 callback does not apply it again.
            if (queuedSeek != null) {
                activity.lastReportedPosition = null;
                Log.d("MainActivity", "4K applying queued seek: target=" + queuedSeek);
                basePlayer.m(5, queuedSeek);
                playerImpl.W(true);
                basePlayer.j();
                MainActivity.scheduleProgressSave(activity, queuedSeek, 0, 14);
            } else {
                activity.wasPlaying = false;
            }
        }

        // Reached for every state except the first-seek path, which updates the icon itself before
        // returning.
        activity.updatePlayPauseIcon();
    }
}
