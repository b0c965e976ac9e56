/*
 * Removes a title from continue watching. The server call runs on the IO dispatcher, and only
 * after it returns is the entry dropped from the local list and the row refreshed. Any exception
 * shows a short toast with its message instead.
 */
package app.library

import android.widget.Toast
import app.util.localizedString
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeItemCoroutine(activity: LibraryActivity, query: String, itemId: Int) {
    try {
        withContext(Dispatchers.IO) { prefetchContinuation(query, itemId) }
        val items = activity.continueItems
        // Every entry with that id is dropped, duplicates included.
        items.removeAll { it.contentId == itemId }
        val continueAdapter = activity.continueAdapter
        continueAdapter.notifyDataSetChanged()
        activity.updateContinueRowVisibility()
    } catch (e: Exception) {
        Toast.makeText(
            activity,
            localizedString(R.string.unable_to_remove_progress, e.message ?: ""),
            Toast.LENGTH_SHORT
        ).show()
    }
}
