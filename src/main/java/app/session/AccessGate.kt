/*
 * Parental unlock state of the library screen and the options dialog of a film (play, with the
 * audio language of a 4K film; resume or remove a continue entry; favourite and rating). Adult
 * packages, channels and archives open without the PIN only while the wall clock is before until;
 * a verified PIN moves until forward by UNLOCK_WINDOW_MS.
 */
package app.session

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.library.ContinueItem
import app.library.MovieRating
import app.library.RateMovieRequest
import app.library.UpdaterCallback
import app.library.MediaEntry as MovieDetails
import app.library.AudioChoice
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import core.AppHolder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

object AccessGate {
    /** Length of one unlock after a verified PIN. */
    const val UNLOCK_WINDOW_MS = 30L * 60L * 1000L

    /** Wall-clock deadline in milliseconds; 0 means locked. */
    @JvmField
    var until = 0L

    @JvmStatic
    fun unlock() {
        until = System.currentTimeMillis() + UNLOCK_WINDOW_MS
    }

    /**
     * Lists what can be done with a film: a 4K film offers one row per audio language, any other
     * film a single Open row; onPlay receives the chosen language (RU for a film without a
     * choice). With a continue entry, onResume adds a row to resume it and onRemove a row to drop
     * it from the continue row.
     */
    @JvmStatic
    fun showMovieOptions(
        activity: LibraryActivity,
        movie: MovieDetails,
        resume: ContinueItem?,
        onResume: ((AudioChoice) -> Any?)?,
        onRemove: (() -> Any?)?,
        onPlay: (AudioChoice) -> Any?
    ): AlertDialog = showMovieOptions(activity, movie, resume, onResume, onRemove, null, onPlay)

    /**
     * As above; with the rating state of a server film read from its details, rows follow to mark
     * it as a favourite (or unmark it) and to like or dislike it, each showing its count; choosing
     * the vote already given takes it back.
     */
    @JvmStatic
    fun showMovieOptions(
        activity: LibraryActivity,
        movie: MovieDetails,
        resume: ContinueItem?,
        onResume: ((AudioChoice) -> Any?)?,
        onRemove: (() -> Any?)?,
        rating: MovieRating?,
        onPlay: (AudioChoice) -> Any?
    ): AlertDialog {
        val labels = ArrayList<String>()
        val actions = ArrayList<() -> Unit>()
        if (LibraryActivity.is4k(movie)) {
            for (choice in AudioChoice.values()) {
                val locale = Locale(choice.name.lowercase(Locale.ROOT))
                labels.add("\u25b6  " + locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) })
                actions.add { onPlay(choice) }
            }
        } else {
            labels.add(AppHolder.getString(R.string.open))
            actions.add { onPlay(AudioChoice.RU) }
        }
        if (resume != null && onResume != null) {
            labels.add(AppHolder.getString(R.string.resume_progress_format, resume.percent))
            actions.add { onResume(AudioChoice.RU) }
        }
        if (resume != null && onRemove != null) {
            labels.add(AppHolder.getString(R.string.remove_from_continue_interactive_content_section, resume.percent))
            actions.add { onRemove() }
        }
        val movieId = movie.serverId
        if (rating != null && movieId != null) {
            val marked = activity.watchlistMovieIds.contains(movieId)
            labels.add(AppHolder.getString(if (marked) R.string.preview_fav_remove else R.string.preview_fav_add))
            actions.add { UpdaterCallback(activity, 1, movieId).invoke(!marked) }
            labels.add((if (rating.value > 0) "\u2713  " else "") + "\uD83D\uDC4D  " + rating.likes)
            actions.add { rate(activity, movieId, if (rating.value > 0) 0 else 1) }
            labels.add((if (rating.value < 0) "\u2713  " else "") + "\uD83D\uDC4E  " + rating.dislikes)
            actions.add { rate(activity, movieId, if (rating.value < 0) 0 else -1) }
        }
        val subtitle = LibraryActivity.buildSubtitle(movie)
        val title = if (subtitle == null) movie.title else movie.title + "\n" + subtitle
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(labels.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                actions[which]()
            }
            .setNegativeButton(AppHolder.getString(R.string.btn_cancel), null)
            .show()
    }

    /** Sends the vote (1, -1, or 0 to take it back) and shows the title's new counts. */
    private fun rate(activity: LibraryActivity, movieId: Int, value: Int) {
        val token = activity.getApiToken() ?: return
        activity.lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RateMovieRequest(token, movieId, value, null).invokeSuspend(Unit) as MovieRating
                }
                AppHolder.toast(activity, "\uD83D\uDC4D  " + result.likes + "     \uD83D\uDC4E  " + result.dislikes, false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppHolder.toast(activity, AppHolder.getString(R.string.library_toast_network_error, e.message ?: ""), false)
            }
        }
    }
}
