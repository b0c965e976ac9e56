package app.library

import com.example.testapp.LibraryActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.session.AccessGate
import core.AppHolder
import kotlinx.coroutines.launch

class OpenMovieOptionsTask(
    private val params: ContinueItem,
    private val activity: LibraryActivity,
    private val movieUrl: String
) {
    suspend operator fun invoke() {
        // If the detail fetch fails, the dialog still opens, built only from the continue item's
        // own title, poster, id and flags.
        val details: MediaEntry = try {
            val movieApi: TitleDetail = withContext(Dispatchers.IO) { FetchMovieDetailsCall(movieUrl, params.movieId, null).invokeSuspend(Unit) as TitleDetail }
            // A null genres field gives an empty list; "Drama, ,Crime" gives ["Drama", "Crime"].
            val genres = movieApi.genres?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
            movieDetails(
                title = params.title,
                genres = genres,
                year = movieApi.year,
                rating = movieApi.rating,
                country = movieApi.country,
                description = movieApi.description,
                imageUrl = params.posterUrl,
                isSeries = params.isSeries,
                movieId = params.movieId,
                is4k = params.is4k
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            movieDetails(
                title = params.title,
                imageUrl = params.posterUrl,
                isSeries = params.isSeries,
                movieId = params.movieId,
                is4k = params.is4k
            )
        } finally {
            // Runs whether the fetch succeeded or failed, and before the stream starts.
            LibraryActivity.hideLoading(activity)
        }
        // Resume a few seconds before the saved position.
        val resumePositionMs = (params.positionSeconds * 1000L - 8000L).coerceAtLeast(0L)
        // Example: 125 saved seconds resume at 117000 ms; anything under 8 seconds starts at 0.
        activity.startStream(params.movieId, resumePositionMs)
        // Open resumes where the stream was warmed, 8 s before the saved position; the last row
        // removes the entry from the row.
        AccessGate.showMovieOptions(activity, details, params, null, { removeFromContinue() }) { choice ->
            activity.playVod(details, choice, resumePositionMs)
        }
    }

    /**
     * Deletes the saved progress on the server, then drops the entry from the continue row; a
     * failed request leaves the row as it is and says why.
     */
    private fun removeFromContinue() {
        activity.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { MovieApi.deleteProgress(params.movieId, movieUrl) }
                activity.continueItems.removeAll { it.movieId == params.movieId }
                activity.continueAdapter.notifyDataSetChanged()
                activity.updateContinueRow()
            } catch (e: Exception) {
                Toast.makeText(activity, AppHolder.get(R.string.library_toast_network_error, e.message ?: ""), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
