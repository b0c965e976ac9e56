/*
 * Progress reporting of the library load. The films and the series loads each keep an expected
 * total and a loaded count in AtomicIntegers, and both report here after every page; the sums go
 * to the screen's progress bar at most every 120 ms, and always once everything expected is in.
 */
package app.library

import android.os.SystemClock
import com.example.testapp.LibraryActivity
import java.util.concurrent.atomic.AtomicInteger

object LibraryLoadTask {
    // Posts a progress update to the UI at most every 120 ms, and always once the expected count is reached.
    @JvmStatic
    fun reportProgress(counter: AtomicInteger, pageCounter: AtomicInteger, activity: LibraryActivity, totalCounter: AtomicInteger, lastCounter: AtomicInteger, t0: Long) {
        // A zero sum becomes null, so until some count is known only the 120 ms timer can post.
        val totalSteps = (counter.get() + pageCounter.get()).takeIf { it > 0 }
        val completed = totalCounter.get() + lastCounter.get()
        val now = SystemClock.elapsedRealtime()
        // e.g. totalSteps 50 and completed 50 posts even 30 ms after the last post.
        if ((totalSteps != null && completed >= totalSteps) || now - activity.lastRequestTime >= 120L) {
            activity.lastRequestTime = now
            activity.runOnUiThread(ProgressUpdater(activity, completed, totalSteps, now, t0))
        }
    }
}
