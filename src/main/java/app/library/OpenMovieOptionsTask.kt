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
    private val item: ContinueItem,
    private val activity: LibraryActivity,
    private val token: String
) {
    suspend operator fun invoke() {
        // If the detail fetch fails, the dialog still opens, built only from the continue item's
        // own title, poster, id and flags.
        val details: MediaEntry = try {
            val detail: TitleDetail = withContext(Dispatchers.IO) { FetchMovieDetailsCall(token, item.movieId, null).invokeSuspend(Unit) as TitleDetail }
            // A null genres field gives an empty list; "Drama, ,Crime" gives ["Drama", "Crime"].
            val genres = detail.genres?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
            movieDetails(
                title = item.title,
                genres = genres,
                year = detail.year,
                rating = detail.rating,
                country = detail.country,
                description = detail.description,
                imageUrl = item.posterUrl,
                isSeries = item.isSeries,
                movieId = item.movieId,
                is4k = item.is4k
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            movieDetails(
                title = item.title,
                imageUrl = item.posterUrl,
                isSeries = item.isSeries,
                movieId = item.movieId,
                is4k = item.is4k
            )
        } finally {
            // Runs whether the fetch succeeded or failed, and before the stream starts.
            LibraryActivity.hideLoading(activity)
        }
        // Resume a few seconds before the saved position.
        val resumePositionMs = (item.positionSeconds * 1000L - 8000L).coerceAtLeast(0L)
        // Example: 125 saved seconds resume at 117000 ms; anything under 8 seconds starts at 0.
        activity.startStream(item.movieId, resumePositionMs)
        // Open resumes where the stream was warmed, 8 s before the saved position; the last row
        // removes the entry from the row.
        AccessGate.showMovieOptions(activity, details, item, null, { removeFromContinue() }) { choice ->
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
                withContext(Dispatchers.IO) { MovieApi.deleteProgress(item.movieId, token) }
                activity.continueItems.removeAll { it.movieId == item.movieId }
                activity.continueAdapter.notifyDataSetChanged()
                activity.updateContinueRow()
            } catch (e: Exception) {
                Toast.makeText(activity, AppHolder.get(R.string.library_toast_network_error, e.message ?: ""), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
