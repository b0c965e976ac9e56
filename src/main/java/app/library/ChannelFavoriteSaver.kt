/*
 * Saves a channel's favourite flag on the server after LibraryActivity.toggleFavorite has already
 * changed it on screen: FavoriteRequest posts it on the IO dispatcher, and a failure puts the mark
 * back as it was and says so. The completion argument is the parent-continuation slot of the
 * compiled coroutine form and is always null here.
 */
package app.library

import android.util.Log
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import core.AppHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelFavoriteSaver(
    private val adding: Boolean,
    private val activity: LibraryActivity,
    private val token: String,
    private val channel: LiveChannelItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { FavoriteRequest(token, channel, adding, null).invokeSuspend(Unit) }
        } catch (e: Exception) {
            Log.w("LibraryActivity", "channel favorite not saved", e)
            LibraryActivity.setFavoriteChannel(activity, channel, !adding)
            AppHolder.toast(activity, AppHolder.getString(R.string.status_failed), false)
        }
    }
}
