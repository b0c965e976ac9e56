/*
 * Runs buildLibraryLoad for the given activity on the IO dispatcher and returns its result.
 */
package app.library

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.example.testapp.LibraryActivity
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun refreshLibrary(activity: LibraryActivity): LibraryLoadResult {
    return withContext(Dispatchers.IO) { buildLibraryLoad(activity) }
}

/**
 * Builds the video library from the server. Films and series are read in parallel, page by page
 * (LoadFilmsTask, SeriesLoader), and report their progress to the screen's bar; the estimate
 * starts from the counts of the previous load, kept in the preferences. Coming-soon titles that
 * are not out yet join the grid, and the continue row is read last; a failure of either of these
 * leaves it empty instead of failing the load. Blocking: run it on the IO dispatcher.
 */
@Suppress("UNCHECKED_CAST")
suspend fun buildLibraryLoad(activity: LibraryActivity): LibraryLoadResult {
    val token = activity.getApiToken() ?: throw IOException("Not logged in")
    val prefs = activity.getSharedPreferences("milasha_prefs", Context.MODE_PRIVATE)
    val filmsLoaded = AtomicInteger(0)
    val seriesLoaded = AtomicInteger(0)
    val filmsExpected = AtomicInteger(prefs.getInt("lib_total_films", 0))
    val seriesExpected = AtomicInteger(prefs.getInt("lib_total_series", 0))
    val t0 = SystemClock.elapsedRealtime()
    // If either load throws, coroutineScope cancels the other and rethrows.
    val (films, series) = coroutineScope {
        val filmsLoad = async(Dispatchers.IO) {
            LoadFilmsTask(token, filmsLoaded, filmsExpected, seriesExpected, activity, seriesLoaded, t0, null).invokeSuspend(Unit) as List<Tile>
        }
        val seriesLoad = async(Dispatchers.IO) {
            SeriesLoader(token, seriesLoaded, seriesExpected, filmsExpected, activity, filmsLoaded, t0, null).invokeSuspend(Unit) as List<Tile>
        }
        filmsLoad.await() to seriesLoad.await()
    }
    // Written only after both loads succeeded, so a failed load keeps the previous counts.
    prefs.edit().putInt("lib_total_films", films.size).putInt("lib_total_series", series.size).apply()

    val tiles = ArrayList<Item>(films.size + series.size)
    films.mapTo(tiles) {
        val meta = MediaMeta.of(it.genres, it.year, it.country, it.rating, it.added)
        MovieItem(MediaEntry(it.title, meta.genres, it.year, it.rating, it.country, null, it.poster, it.isSeries, it.id, it.is4k, meta, 0))
    }
    series.mapTo(tiles) {
        SeriesItem(it.title, it.poster, it.id, it.episodes, MediaMeta.of(it.genres, it.year, it.country, it.rating, it.added))
    }
    val now = System.currentTimeMillis()
    try {
        val upcoming = MovieApi.fetchComingSoon(token, "films") + MovieApi.fetchComingSoon(token, "series")
        for (entry in upcoming.filterIsInstance<UpcomingTitle>()) {
            if (entry.timestamp > now) tiles.add(ComingSoonItem(entry.episodeCount, entry.timestamp, entry.title, entry.image))
        }
    } catch (e: Exception) {
        Log.w("LibraryActivity", "coming soon not loaded", e)
    }
    val continueItems = try {
        LibraryLoader(activity, token, null).invokeSuspend(Unit) as List<ContinueItem>
    } catch (e: Exception) {
        Log.e("LibraryActivity", "continueWatching failed", e)
        emptyList()
    }
    Log.d("LibraryActivity", "SOURCE=SERVER_API films=${films.size} series=${series.size}")
    return LibraryLoadResult(
        tiles,
        films.count { !it.is4k },
        films.count { it.is4k },
        series.size,
        series.sumOf { it.episodes },
        films.size + series.size,
        continueItems
    )
}
