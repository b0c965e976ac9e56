/*
 * Fetches the continue-watching list on the IO dispatcher and replaces the activity's list with
 * it, then refreshes the adapter and the row's visibility.
 */
package app.library

import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshContinueListTask(
    private val activity: LibraryActivity,
    private val query: String
) {
    suspend operator fun invoke() {
        val items = try {
            withContext(Dispatchers.IO) { FetchContinueListCall(activity, query).invoke() }
        } catch (e: Exception) {
            // Any fetch failure, cancellation included, returns here and leaves the current row
            // untouched.
            return
        }
        try {
            activity.continueItems.clear()
            activity.continueItems.addAll(items)
            activity.continueAdapter.notifyDataSetChanged()
            activity.updateContinueRowVisibility()
        } catch (e: Exception) {
            // Failures while updating the row are ignored.
        }
    }
}
