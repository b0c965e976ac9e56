/*
 * Plays a server film or episode (LibraryActivity.playVod): PlayMovieTask resolves its stream and
 * starts the player. onResult receives the player's Intent just before it starts, so that a
 * caller can add extras (the up-next episodes of a series). The completion argument is the
 * parent-continuation slot of the compiled coroutine form and is always null here.
 */
package app.library

import android.content.Intent
import com.example.testapp.LibraryActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PlayMovieAction(
    private val activity: LibraryActivity,
    private val serverId: Int,
    private val token: String,
    private val movie: MediaEntry,
    private val choice: AudioChoice,
    private val startAtMs: Long,
    private val onResult: Function1<*, *>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val onIntent = onResult as (Intent) -> Any?
        PlayMovieTask(activity, serverId, token, movie, choice, startAtMs) { intent -> onIntent(intent) }.invoke()
    }
}
