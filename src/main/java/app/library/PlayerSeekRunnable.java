/*
 * Runs one of four deferred player-screen jobs, picked by the action code. Code 0 applies the seek
 * offset that has built up in pendingSeekDelta, code 1 hides the overlay, code 2 shows the loading
 * view, and any other code fades the overlay out. The fade then posts code 1 to hide the overlay
 * once the animation ends. All branches read and write MainActivity state, so they are meant to
 * run where that activity's views are used.
 */
package app.library;

import android.util.Log;
import android.view.View;

import com.example.testapp.MainActivity;

import X1.Intrinsics;

public final class PlayerSeekRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public PlayerSeekRunnable(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity this$0 = this.activity;
        switch (this.action) {
            case 0:
                int state = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The pending delta and task are cleared before the seek is applied, so seek input
                // that arrives afterwards starts a new batch instead of being lost or counted
                // twice.
                long delta = this$0.pendingSeekDelta;
                this$0.pendingSeekDelta = 0L;
                this$0.pendingSeekTask = null;
                e0.D_2 player = this$0.player;
                if (player != null) {
                    long length = player.F();
                    // A length of 0 or less skips the seek, and the accumulated delta is dropped
                    // because it was already cleared.
                    if (length > 0) {
                        long current = Y.c_2.k(Y.c_2.i(player.A(), 0L), 0L, length);
                        // The target is current plus delta, passed to Y.c_2.k together with 0 and
                        // length. For example, current 30000 and delta -10000 give 20000 before
                        // that call.
                        long target = Y.c_2.k(current + delta, 0L, length);
                        // Non-4K media seek at once on every run and never touch seekInProgress.
                        if (!this$0.is4K(this$0.currentMedia)) {
                            Log.d("MainActivity", "EXO restored normal seek: delta=" + delta + " current=" + current + " target=" + target + " length=" + length);
                            player.m(5, target);
                            player.W(true);
                            player.j();
                            this$0.refreshControls();
                        } else if (this$0.seekInProgress) {
                            this$0.queuedSeekTarget = target;
                            Log.d("MainActivity", "4K seek queued while busy: target=" + target);
                            this$0.refreshControls();
                        } else {
                            // The flag is set before seeking, so a run arriving during this seek
                            // takes the queue branch above.
                            this$0.seekInProgress = true;
                            Log.d("MainActivity", "4K throttled seek: delta=" + delta + " current=" + current + " target=" + target + " length=" + length);
                            player.m(5, target);
                            player.W(true);
                            player.j();
                            MainActivity.trackSeek(this$0, target, 0, 14);
                            this$0.refreshControls();
                        }
                    }
                }
                return;
            case 1:
                int state2 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View view = this$0.playerOverlay;
                if (view != null) {
                    // 8 is View.GONE, so the overlay also stops taking layout space.
                    view.setVisibility(8);
                    return;
                } else {
                    // The property was never assigned, so this throws instead of silently skipping
                    // the hide.
                    Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
                    throw null;
                }
            case 2:
                int state3 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View view2 = this$0.playerLoading;
                if (view2 != null) {
                    // 0 is View.VISIBLE.
                    view2.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                    throw null;
                }
            default:
                int state4 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View view3 = this$0.playerOverlay;
                if (view3 != null) {
                    // Alpha 0 only makes the overlay invisible. The end action runs code 1
                    // afterwards to set it to GONE as well, about 250 ms later.
                    view3.animate().alpha(0.0f).setDuration(250L).withEndAction(new PlayerSeekRunnable(this$0, 1)).start();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playerOverlay");
                    throw null;
                }
        }
    }
}
