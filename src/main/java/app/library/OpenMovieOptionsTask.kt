package app.library

import com.example.testapp.LibraryActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.ConfirmDialogs
import ui.Strings

class OpenMovieOptionsTask(
    private val params: ContinueItem,
    private val activity: LibraryActivity,
    private val movieUrl: String
) {
    suspend operator fun invoke() {
        // If the detail fetch fails, the dialog still opens, built only from the continue item's
        // own title, poster, id and flags.
        val details: MovieDetails = try {
            val movieApi: MovieApi = withContext(Dispatchers.IO) { FetchMovieDetailsRequest(movieUrl, params).invoke() }
            // A null genres field gives an empty list; "Drama, ,Crime" gives ["Drama", "Crime"].
            val genres = movieApi.genres?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
            MovieDetails(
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
        } catch (e: Exception) {
            MovieDetails(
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
        // Each option's index argument matches its position in this list.
        val options = listOf(
            DialogOption(
                Strings.get(R.string.open, *emptyArray<Any?>()),
                false,
                SwitchLambda(0, ResumeOptionHandler(activity, params))
            ),
            DialogOption(
                Strings.get(R.string.btn_cancel, *emptyArray<Any?>()),
                false,
                ChoiceForwarder(ItemMenuCallback(activity, 0, details), 1)
            ),
            DialogOption(
                Strings.get(R.string.remove_from_continue_interactive_content_section, params.percent),
                true,
                ChoiceForwarder(SeriesPlayHandler(activity, details, params, 0), 2)
            )
        )
        ConfirmDialogs.showOptions(activity, details, options)
    }
}
