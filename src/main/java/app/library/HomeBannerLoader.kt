/*
 * Loads the Home screen's coming-soon banner (HomeActivity.refreshBanner): the upcoming films and
 * series of GET /api/android/movies/coming-soon (MovieApi.fetchComingSoon), keeping those that
 * unlock later than now, soonest first and at most 8. It shows the first one with one indicator
 * dot per entry and starts the rotation (rotateBanner) as HomeActivity.job. With no entries, a
 * failed request, or a video room switched off meanwhile, the banner is hidden instead.
 */
package app.library

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.example.testapp.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadHomeBanner(activity: HomeActivity, token: String) {
    val entries = try {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            (MovieApi.fetchComingSoon(token, "films") + MovieApi.fetchComingSoon(token, "series"))
                .filterIsInstance<UpcomingTitle>()
                .filter { it.timestamp > now }
                .sortedBy { it.timestamp }
                .take(8)
        }
    } catch (e: Exception) {
        Log.w("HomeActivity", "Coming-soon banner not loaded: ${e.message}")
        activity.hideBanner()
        return
    }
    if (entries.isEmpty() || activity.videoRoomDisabled || activity.isFinishing) {
        activity.hideBanner()
        return
    }
    // A rotation from an earlier load stops before the new entries replace the old ones.
    activity.job?.cancel()
    activity.items = entries
    activity.selectedIndex = 0
    val density = activity.resources.displayMetrics.density
    val dots = activity.findViewById<LinearLayout>(2131362196)
    dots.removeAllViews()
    for (i in entries.indices) {
        val dot = View(activity)
        dot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(-1)
        }
        val size = (8 * density).toInt()
        val params = LinearLayout.LayoutParams(size, size)
        params.marginStart = if (i == 0) 0 else (6 * density).toInt()
        dots.addView(dot, params)
    }
    val banner = activity.findViewById<View>(2131362195)
    banner.alpha = 1f
    banner.visibility = View.VISIBLE
    activity.showItem(entries[0])
    activity.job = activity.lifecycleScope.launch { rotateBanner(this, activity, banner) }
}

/** Starts loadHomeBanner in the activity's lifecycle scope. */
fun launchHomeBannerLoader(activity: HomeActivity, token: String): Job =
    activity.lifecycleScope.launch { loadHomeBanner(activity, token) }
