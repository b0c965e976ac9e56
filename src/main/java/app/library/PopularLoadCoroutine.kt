/*
 * Fetches popular data for a query on the IO dispatcher and copies it into the activity's watched
 * sets, then refreshes the filter chips when that row is visible outside live mode.
 */
package app.library

import android.util.Log
import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LibraryActivity.loadPopular(query: String) {
    val popular = try {
        withContext(Dispatchers.IO) { fetchPopular(query) }
    } catch (e: Exception) {
        Log.w("LibraryActivity", "popular not loaded", e); return
    }
    // Clearing first makes each load replace the sets. A failed fetch returns before this point
    // and keeps the old contents.
    watchedMovieIds.apply { clear(); addAll(popular.movieIds) }
    watchedSeriesNames.apply { clear(); addAll(popular.seriesNames) }
    if (currentMode != ActivityMode.LIVE && isFilterRowVisible) updateFilterChips(visibleItems.size)
}
