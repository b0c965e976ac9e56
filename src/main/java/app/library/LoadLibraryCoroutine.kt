/*
 * Loads the signed-in user's library: films and series are fetched concurrently, their sizes are
 * saved for the next run, and the results become tiles plus per-category totals. Continue-watching
 * entries are fetched afterwards; a failure there is logged and yields an empty list, while a
 * failure in either loader propagates out.
 */
package app.library

import android.os.SystemClock
import android.util.Log
import androidx.core.content.edit
import com.example.testapp.LibraryActivity
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun loadLibraryCoroutine(activity: LibraryActivity): LibraryLoad {
    // Without a token the call fails with IOException before any preferences are read.
    val token = activity.apiToken ?: throw IOException("Not logged in")
    val prefs = activity.getSharedPreferences("milasha_prefs", 0)
    val counter = AtomicInteger(0)
    val pageCounter = AtomicInteger(0)
    // Totals saved by the previous load seed these counters, and both loaders share the same four
    // counters and start time, passed in different argument orders.
    val totalCounter = AtomicInteger(prefs.getInt("lib_total_films", 0))
    val lastCounter = AtomicInteger(prefs.getInt("lib_total_series", 0))
    val t0 = SystemClock.elapsedRealtime()
    // Films and series are fetched in parallel.
    val (films, series) = coroutineScope {
        val filmsDeferred = async { filmsLoader(token, counter, totalCounter, lastCounter, activity, pageCounter, t0) }
        val seriesDeferred = async { seriesLoader(token, pageCounter, lastCounter, totalCounter, activity, counter, t0) }
        // coroutineScope waits for both results; if one loader throws, the other is cancelled and
        // the exception is rethrown.
        filmsDeferred.await() to seriesDeferred.await()
    }
    prefs.edit {
        putInt("lib_total_films", films.size)
        putInt("lib_total_series", series.size)
    }
    Log.d("LibraryActivity", "SOURCE=SERVER_API films=${films.size} series=${series.size}")
    val tiles = films.map {
        MovieItem(MovieDetails(it.title, null, it.year, it.rating, null, null, it.imageUrl, it.isSeries, it.movieId, it.is4k))
    } + series.map { SeriesItem(it.title, it.imageUrl, it.movieId, it.episodes) }
    // 4K films are counted separately, so 10 films with 3 in 4K give 7 and 3.
    val moviesRawCount = films.count { !it.is4k }
    val moviesHdCount = films.count { it.is4k }
    val seriesShowCount = series.size
    // Episode counts are summed, so two series with 8 and 12 episodes give 20.
    val seriesEpisodeCount = series.sumOf { it.episodes }
    val totalEntries = films.size + series.size
    val continueItems = try {
        activity.filterAndDedupe(
            token,
            ApiClient.fetchContinueWatching(token)
        ).map {
            ContinueItem(it.contentId, it.title, it.poster, it.percent, it.positionSeconds, it.is4k, it.isSeries)
        }
    } catch (error: Exception) {
        Log.e("LibraryActivity", "continueWatching failed", error)
        emptyList()
    }
    return LibraryLoad(
        tiles,
        moviesRawCount,
        moviesHdCount,
        seriesShowCount,
        seriesEpisodeCount,
        totalEntries,
        continueItems
    )
}
