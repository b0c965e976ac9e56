/*
 * Loads one page of the library catalogue for LoadTokenLambda with the user's token:
 * GET /api/android/movies?type=films|series&page=N (MovieApi.fetchMoviePage), type index 0 for
 * films and any other for series. The page's items, or null when the request fails, go to onResult
 * on the main thread; a load whose activity has finished delivers nothing.
 */
package app.library

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadTokenPage(activity: LibraryActivity, onResult: (Any?) -> Any?, token: String, page: Int, typeIndex: Int) {
    val items = try {
        withContext(Dispatchers.IO) {
            MovieApi.fetchMoviePage(page, token, if (typeIndex == 0) "films" else "series")
        }
    } catch (e: Exception) {
        Log.w("LibraryActivity", "Page $page not loaded: ${e.message}")
        null
    }
    if (!activity.isFinishing) {
        onResult(items)
    }
}

/** Starts loadTokenPage in the activity's lifecycle scope. */
fun launchTokenLoader(activity: LibraryActivity, onResult: (Any?) -> Any?, token: String, page: Int, typeIndex: Int): Job =
    activity.lifecycleScope.launch { loadTokenPage(activity, onResult, token, page, typeIndex) }
