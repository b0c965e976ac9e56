/*
 * Asks the server for a playable stream URL on the IO dispatcher and launches MainActivity with
 * the title, URL, audio choice, meta line, id, 4K flag and optional start offset as extras. Any
 * failure is logged and shown as a long toast, and the loading indicator is hidden in every
 * outcome.
 */
package app.library

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.example.testapp.LibraryActivity
import com.example.testapp.MainActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import core.AppHolder

class PlayMovieTask(
    private val activity: LibraryActivity,
    private val movieId: Int?,
    private val url: String,
    private val movie: MediaEntry,
    private val audioChoice: AudioChoice,
    private val startAtMs: Long,
    // Receives the player Intent just before it starts, for extras such as the up-next episodes.
    private val onIntent: (Intent) -> Unit = {}
) {
    suspend operator fun invoke() {
        try {
            // A null movieId throws here and lands in the generic catch, so no player starts.
            val streamUrl: String = withContext(Dispatchers.IO) { MovieApi.fetchPlaybackUrl(movieId!!, url) }
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("extra_title", movie.title)
            intent.putExtra("extra_url", streamUrl)
            intent.putExtra("extra_4k_audio_choice", audioChoice.name)
            intent.putExtra("extra_subtitle", LibraryActivity.buildMetaLine(movie))
            intent.putExtra("extra_movie_id", movieId!!)
            intent.putExtra("extra_is_4k", movie.is4k)
            // A zero or negative offset leaves the extra out, so the player starts at its own
            // default.
            if (startAtMs > 0L) {
                intent.putExtra("extra_start_at_ms", startAtMs)
            }
            // Runs after the built-in extras, so a caller can add to or overwrite them.
            onIntent(intent)
            activity.startActivity(intent)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("LibraryActivity", "playMovie failed id=" + movieId, e)
            Toast.makeText(activity, AppHolder.get(R.string.error_playing_title, e.message ?: ""), Toast.LENGTH_LONG).show()
        } finally {
            LibraryActivity.hideLoading(activity)
        }
    }
}
