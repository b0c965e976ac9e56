/*
 * Loads the library on the IO dispatcher, copies the result into LibraryActivity's item lists and
 * tab labels, then redraws whichever mode is current. A failure whose message contains "HTTP 403"
 * turns a stored flag off and opens the plan dialog. Other failures show a toast.
 */
package app.library

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import core.AppHolder.getString as tr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadAndShowLibrary(b: LibraryActivity, t0: Long) {
    try {
        val load = withContext(Dispatchers.IO) { refreshLibrary(b) }
        // t0 is read on the elapsedRealtime clock, so this logs the load time in milliseconds.
        Log.d("LibraryActivity", "loadLibrary(): buildLibraryLoad done in ${SystemClock.elapsedRealtime() - t0}ms; tiles=${load.tiles.size}; totalEntries=${load.totalEntries}")

        // Both lists are cleared before filling, so a reload replaces the previous tiles and
        // continue items rather than appending to them.
        b.movieItems.clear(); b.movieItems.addAll(load.tiles)
        b.continueItems.clear(); b.continueItems.addAll(load.continueItems)

        b.txtFilmsTitle.text = tr(R.string.library_tab_movies)
        b.txtFilmsSub.text = tr(R.string.library_movies_count, load.moviesRawCount)
        b.txtFilmsHdTitle.text = tr(R.string.library_tab_movies_hd)
        b.txtFilmsHdSub.text = tr(R.string.library_movies_count, load.moviesHdCount)
        b.txtSeriesTitle.text = tr(R.string.library_tab_series)
        b.txtSeriesSub.text = tr(R.string.library_series_shows_count, load.seriesShowCount)

        // Only MOVIES also schedules recycler focus after rendering; the other modes just redraw
        // from the updated lists.
        when (b.currentMode) {
            ContentType.LIVE -> b.refreshList()
            ContentType.MOVIES -> {
                b.showMovies()
                b.scheduleRecyclerFocus()
            }
            ContentType.MOVIES_HD -> b.showMoviesHd()
            ContentType.SERIES -> b.showSeries()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("LibraryActivity", "Load failed: ${e.message}", e)
        // A null message counts as not a 403 and falls through to the toast, which then shows an
        // empty reason.
        val isPlanState = e.message?.contains("HTTP 403") == true
        if (isPlanState) {
            b.getSharedPreferences("milasha_prefs", Context.MODE_PRIVATE).edit().putBoolean("video_room", false).apply()
            b.showPlanDialog(true)
        } else {
            Toast.makeText(b, tr(R.string.library_error_load, e.message?:""), Toast.LENGTH_LONG).show()
        }
    } finally {
        // Because this runs in finally, the loading counter drops exactly once per call, whether
        // the load succeeded or threw.
        LibraryActivity.decrementLoading(b)
        Log.d("LibraryActivity", "loadLibrary(): end")
    }
}
