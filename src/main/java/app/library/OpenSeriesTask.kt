/*
 * Loads a series' detail on the IO dispatcher and, when it lists at least one episode, opens the
 * episode picker with a callback that plays the chosen episode; with none it shows a short notice.
 * Failures are logged and shown in a long toast, cancellation passes through, and the loading
 * indicator is hidden in every case.
 */
package app.library

import android.util.Log
import android.widget.Toast
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import helpers.EpisodePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import core.AppHolder

class OpenSeriesTask(
    private val activity: LibraryActivity,
    private val series: SeriesItem,
    private val seriesId: Int?,
    private val token: String
) {
    suspend operator fun invoke() {
        try {
            val response: TitleDetail = withContext(Dispatchers.IO) { FetchMovieDetailsCall(token, seriesId, null).invokeSuspend(Unit) as TitleDetail }
            // Only entries that are Episode instances count, so a list of other objects is treated
            // as empty; the picker gets the whole response, not these items.
            val items = response.episodes.filterIsInstance<Episode>().map { ep ->
                movieDetails(
                    title = ep.title,
                    isSeries = true,
                    movieId = ep.id,
                    is4k = ep.is4k
                )
            }
            if (items.isEmpty()) {
                Toast.makeText(activity, AppHolder.get(R.string.na, *emptyArray<Any?>()), Toast.LENGTH_SHORT).show()
            } else {
                EpisodePicker.showEpisodes(activity, response, series.title, EpisodePlaybackCallback(activity, response, series))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("LibraryActivity", "openSeries failed id=" + seriesId, e)
            Toast.makeText(activity, AppHolder.get(R.string.error_opening_id, e.message ?: ""), Toast.LENGTH_LONG).show()
        } finally {
            LibraryActivity.hideLoading(activity)
        }
    }
}
