/*
 * Fetches the popular lists with the session token on the IO dispatcher and copies them into the
 * activity's popular sets, then refreshes the filter chips when that row is visible outside live mode.
 */
package app.library

import android.util.Log
import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun LibraryActivity.loadPopular(token: String) {
    val popular = try {
        withContext(Dispatchers.IO) { fetchPopular(token) }
    } catch (e: Exception) {
        Log.w("LibraryActivity", "popular not loaded", e); return
    }
    // Clearing first makes each load replace the sets. A failed fetch returns before this point
    // and keeps the old contents.
    popularMovieIds.apply { clear(); addAll(popular.movieIds) }
    popularSeriesNames.apply { clear(); addAll(popular.seriesNames) }
    if (currentMode != ContentType.LIVE && isFilterRowVisible) updateFilterChips(visibleItems.size)
}

/** The titles the catalogue marks popular: films by server id, series by title. */
class PopularSets(val movieIds: Set<Int>, val seriesNames: Set<String>)

/**
 * Reads the popular lists of both sections from /api/android/movies/popular?type=films|series,
 * each answering {"ids":[...]} and, for series, the titles in "names". Runs on the caller's thread.
 */
fun fetchPopular(token: String): PopularSets {
    val films = JSONObject(MovieApi.httpGet(token, "/api/android/movies/popular?type=films"))
    val series = JSONObject(MovieApi.httpGet(token, "/api/android/movies/popular?type=series"))
    val movieIds = MovieApi.parseIntSet(films, "ids").map { (it as Number).toInt() }.toSet()
    val names = series.optJSONArray("names")
    val seriesNames = (0 until (names?.length() ?: 0)).map { names!!.getString(it) }.toSet()
    return PopularSets(movieIds, seriesNames)
}
