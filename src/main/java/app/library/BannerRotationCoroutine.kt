/*
 * Ticks once per second while the job is active, updating the countdown each tick. Every seventh
 * tick it advances the selected banner index and fades the view out.
 */
package app.library

import android.view.View
import app.library.HomeViewRunnable as BannerFadeEndAction
import com.example.testapp.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun rotateBanner(scope: CoroutineScope, homeActivity: HomeActivity, view: View) {
    var tick = 0
    // With no Job in the context, the check compares null with false and keeps looping.
    while (scope.coroutineContext[Job]?.isActive != false) {
        delay(1_000)
        tick++
        homeActivity.updateCountdown()
        // Every seventh tick the banner fades out and moves to the next item.
        if (homeActivity.items.size > 1 && tick % 7 == 0) {
            // With three items, index 2 wraps to 0.
            homeActivity.selectedIndex = (homeActivity.selectedIndex + 1) % homeActivity.items.size
            view.animate().alpha(0.0f).setDuration(260).withEndAction(BannerFadeEndAction(homeActivity, view)).start()
        }
    }
}
