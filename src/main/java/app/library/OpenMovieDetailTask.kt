/*
 * Fetches a title's details on the IO dispatcher, merges them into the given entry and opens the
 * options dialog for it. Year and rating keep the entry's values when the detail lacks them, while
 * country, description and series flag are taken from the detail as given. The loading indicator
 * is hidden in every outcome, and only then is the stream started and the dialog shown.
 */
package app.library

import android.util.Log
import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import app.session.AccessGate

class OpenMovieDetailTask(
    private val movie: MediaEntry,
    private val movieId: Int?,
    private val activity: LibraryActivity,
    private val token: String
) {
    suspend operator fun invoke() {
        // On failure the movie passed in is shown unchanged, after logging.
        // The film's likes, dislikes and the user's own vote, for the rating rows of the dialog.
        var rating: MovieRating? = null
        val enriched: MediaEntry = try {
            val detail: TitleDetail = withContext(Dispatchers.IO) { FetchMovieDetailsCall(token, movieId, null).invokeSuspend(Unit) as TitleDetail }
            rating = MovieRating(detail.userRating, detail.likes, detail.dislikes)
            // "Drama, ,Crime" becomes [Drama, Crime]; a null field gives an empty list.
            val genres = detail.genres?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
            movie.copyWith(
                genres = genres,
                year = detail.year ?: movie.year,
                rating = detail.rating ?: movie.rating,
                country = detail.country,
                description = detail.description,
                isSeries = detail.isSeries
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("LibraryActivity", "openMovie detail failed id=" + movieId, e)
            movie
        } finally {
            LibraryActivity.hideLoading(activity)
        }
        // Skipped when there is no id; the dialog still opens.
        movieId?.let { activity.startStream(it, 0L) }
        AccessGate.showMovieOptions(activity, enriched, null, null, null, rating) { choice -> activity.playVod(enriched, choice) }
    }
}
