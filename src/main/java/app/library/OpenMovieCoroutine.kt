/*
 * Opens a server film of the library grid (LibraryActivity.onItemClick): OpenMovieDetailTask reads
 * its details and shows the film's dialog. The completion argument is the parent-continuation slot
 * of the compiled coroutine form and is always null here.
 */
package app.library

import com.example.testapp.LibraryActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OpenMovieCoroutine(
    private val activity: LibraryActivity,
    private val serverId: Int,
    private val movie: MediaEntry,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        OpenMovieDetailTask(movie, serverId, activity, token).invoke()
    }
}
