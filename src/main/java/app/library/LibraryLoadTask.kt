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
    /**
     * expectedA + expectedB is what both loads expect in all (unknown while 0), loadedA + loadedB
     * what they have read so far; t0 is the load's start on the elapsedRealtime clock.
     */
    @JvmStatic
    fun reportProgress(
        expectedA: AtomicInteger,
        expectedB: AtomicInteger,
        activity: LibraryActivity,
        loadedA: AtomicInteger,
        loadedB: AtomicInteger,
        t0: Long
    ) {
        val expected = (expectedA.get() + expectedB.get()).takeIf { it > 0 }
        val loaded = loadedA.get() + loadedB.get()
        val now = SystemClock.elapsedRealtime()
        if ((expected != null && loaded >= expected) || now - activity.lastRequestTime >= 120L) {
            activity.lastRequestTime = now
            activity.runOnUiThread(ProgressUpdater(activity, loaded, expected, now, t0))
        }
    }
}
