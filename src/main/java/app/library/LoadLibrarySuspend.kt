/*
 * Loads library data on the IO dispatcher, then fills the activity's item lists and category
 * headers on the calling context and shows the current section. Failures become a log entry and a
 * long toast, while cancellation passes through, and the loading indicator is hidden on every
 * path.
 */
package app.library

import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import localization.Localization

suspend fun loadLibrarySuspend(startTime: Long, activity: LibraryActivity) {
        try {
            // The IO result is cast to LibraryLoad, so any other type lands in the generic failure
            // branch.
            val load = withContext(Dispatchers.IO) { loadTilesSuspend(activity) } as LibraryLoad

            Log.d(
                "LibraryActivity",
                "loadLibrary(): buildLibraryLoad done in ${SystemClock.elapsedRealtime() - startTime}ms; tiles=${load.tiles.size}; totalEntries=${load.totalEntries}"
            )

            activity.allItems.clear()
            // Both lists are cleared before refilling, so old and new items never mix.
            activity.allItems.addAll(load.tiles)

            activity.continueItems.clear()
            activity.continueItems.addAll(load.continueItems)

            activity.txtFilmsTitle.text = Localization.getString(2131755142)
            activity.txtFilmsSub.text = Localization.getString(2131755081, load.moviesRawCount)

            activity.txtFilmsHdTitle.text = Localization.getString(2131755143)
            activity.txtFilmsHdSub.text = Localization.getString(2131755081, load.moviesHdCount)

            activity.txtSeriesTitle.text = Localization.getString(2131755237)
            activity.txtSeriesSub.text = Localization.getString(2131755082, load.seriesShowCount)

            // Only MOVIES also moves focus to the recycler; the other sections just show their
            // content.
            when (activity.currentSection) {
                ContentType.LIVE -> activity.refreshLiveList()
                ContentType.MOVIES -> {
                    activity.showMovies()
                    activity.focusRecycler()
                }

                ContentType.MOVIES_HD -> activity.showMoviesHd()
                ContentType.SERIES -> activity.showSeries()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so that a cancelled load is not
            // reported as a failure.
            throw e
        } catch (e: Exception) {
            Log.e("LibraryActivity", "Load failed: ${e.message}", e)
            // A null message is passed as an empty string so the formatted text still builds.
            Toast.makeText(activity, Localization.getString(2131755162, e.message ?: ""), Toast.LENGTH_LONG)
                .show()
        } finally {
            // Runs on success, failure and cancellation alike, so the loading state is always
            // cleared.
            LibraryActivity.hideLoading(activity)
            Log.d("LibraryActivity", "loadLibrary(): end")
        }
    }
