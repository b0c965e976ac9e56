/*
 * Loads the user's favourites when the library screen opens: FavoritesLoader reads them on the IO
 * dispatcher, then the screen's sets are replaced (films by id and series by title, which the
 * favourites filter and the row badges read, and channels by id) and the badges and filter chips
 * redrawn. A failed load keeps the sets as they were. The completion argument is the
 * parent-continuation slot of the compiled coroutine form and is always null here.
 */
package app.library

import android.util.Log
import com.example.testapp.LibraryActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritesLoadCoroutine(
    private val activity: LibraryActivity,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sets = try {
            withContext(Dispatchers.IO) { FavoritesLoader(token, null).invokeSuspend(Unit) as SetTriple }
        } catch (e: Exception) {
            Log.w("LibraryActivity", "favorites not loaded", e)
            return
        }
        activity.watchlistMovieIds.apply { clear(); addAll(sets.first.filterIsInstance<Int>()) }
        activity.watchlistSeriesNames.apply { clear(); addAll(sets.second.filterIsInstance<String>()) }
        activity.favoriteChannelIds.apply { clear(); addAll(sets.third.filterIsInstance<Int>()) }
        activity.refreshFavoriteBadges()
        if (activity.currentMode != ContentType.LIVE && activity.isFilterRowVisible()) {
            activity.updateFilterChips(activity.visibleItems.size)
        }
    }
}
