/*
 * One Runnable for several small jobs, chosen by kind; target is cast to the type the kind needs.
 * Kind 2 refreshes the home banner countdown (HomeActivity). Kind 3 prefetches the HEVC parameter
 * sets of a 4K stream URL on the thread it runs on. Kind 4 logs the state of a 4K HDR stream's
 * player a moment after its real seek (the same check as DispatchRunnable type 2). Kind 6 runs a
 * server report (a Function0 such as WatchProgressRequest or the finished-title LibraryYearAction)
 * on its own thread; a failed report is only logged, so playback never stops for it.
 */
package app.library;

import android.util.Log;

import com.example.testapp.HomeActivity;

import kotlin.jvm.functions.Function0;

public final class JobRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public JobRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((HomeActivity) this.target).updateCountdown();
                return;
            case 3:
                HevcParamPrefetcher.prefetchParamSets((String) this.target);
                return;
            case 4:
                new DispatchRunnable(2, this.target).run();
                return;
            case 6:
                try {
                    ((Function0) this.target).invoke();
                } catch (Exception e) {
                    Log.w("MainActivity", "Progress report failed: " + e.getMessage());
                }
                return;
            default:
                Log.w("JobRunnable", "No job for kind " + this.kind);
        }
    }
}
