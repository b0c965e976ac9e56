/*
 * Writes the favorite flag on the IO dispatcher; a cancellation is passed on. If the write
 * otherwise throws, it logs the error, calls applyFavoriteLocally with the inverse flag and the title, and
 * shows a failure toast.
 */
package app.library

import android.util.Log
import core.AppHolder.getString
import core.AppHolder.toast as showToast
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

suspend fun SaveFavorite(
    newFavorite: Boolean,
    activity: LibraryActivity,
    token: String,
    movieId: Int,
    title: String,
) {
    try {
        withContext(Dispatchers.IO) {
            SaveFavoriteBlock(token, movieId, newFavorite)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("LibraryActivity", "favorite not saved", e)
        // Restore the previous favorite state in the UI
        LibraryActivity.applyFavoriteLocally(title, activity, movieId, !newFavorite)
        showToast(
            activity,
            getString(R.string.status_failed),
            false
        )
    }
}

/**
 * The IO step of SaveFavorite: posts the favourite flag of one title (a film, or a series by its
 * id) through SetFavoriteAction's request.
 */
private fun SaveFavoriteBlock(token: String, movieId: Int, favorited: Boolean) {
    SetFavoriteAction(token, movieId, favorited, null).invokeSuspend(Unit)
}
