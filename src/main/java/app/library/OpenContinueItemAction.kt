/*
 * Opens an entry of the continue-watching row (LibraryActivity.openContinueItem): OpenMovieOptionsTask
 * reads its details and offers to resume, play or remove it. The completion argument is the
 * parent-continuation slot of the compiled coroutine form and is always null here.
 */
package app.library

import com.example.testapp.LibraryActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OpenContinueItemAction(
    private val item: ContinueItem,
    private val activity: LibraryActivity,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        OpenMovieOptionsTask(item, activity, token).invoke()
    }
}
