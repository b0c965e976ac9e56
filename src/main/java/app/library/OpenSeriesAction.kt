/*
 * Opens a server series of the library grid (LibraryActivity.onItemClick): OpenSeriesTask reads
 * its episodes and shows the episode picker. The completion argument is the parent-continuation
 * slot of the compiled coroutine form and is always null here.
 */
package app.library

import com.example.testapp.LibraryActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OpenSeriesAction(
    private val activity: LibraryActivity,
    private val series: SeriesItem,
    private val seriesId: Int,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        OpenSeriesTask(activity, series, seriesId, token).invoke()
    }
}
