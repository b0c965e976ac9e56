/*
 * Reloads the continue-watching row when the library screen comes back to the front, so progress
 * made in the player shows: LibraryLoader reads and filters the list on the IO dispatcher, then the
 * row's items are replaced in place and the row redrawn. A failed read leaves the row as it was.
 * The completion argument is the parent-continuation slot of the compiled coroutine form and is
 * always null here.
 */
package app.library

import android.util.Log
import com.example.testapp.LibraryActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadContinueAction(
    private val activity: LibraryActivity,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val items = try {
            withContext(Dispatchers.IO) { LibraryLoader(activity, token, null).invokeSuspend(Unit) as List<ContinueItem> }
        } catch (e: Exception) {
            Log.w("LibraryActivity", "continue row not refreshed", e)
            return
        }
        activity.continueItems.clear()
        activity.continueItems.addAll(items)
        activity.continueAdapter.notifyDataSetChanged()
        activity.updateContinueRow()
    }
}
