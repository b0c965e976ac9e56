/*
 * Fetches programme guide data for a channel on the IO dispatcher, then fills the live preview
 * labels with the current programme's title, its time range and the next programme.
 */
package app.library

import android.view.View
import app.util.localizedString
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun livePreviewCoroutine(activity: LibraryActivity, item: LiveChannelItem, query: String) {
    val epg = withContext(Dispatchers.IO) { loadKeyContinuation(query) }
    // Drop the result if another channel has been selected in the meantime.
    if (activity.lastChannelId != item.id) return
    // With no current programme, the title label keeps its previous text and visibility.
    epg.now?.let { now ->
        activity.livePreviewNow.text = now.title
        activity.livePreviewNow.visibility = View.VISIBLE
    }
    activity.livePreviewMeta.text = listOfNotNull(
        epg.now?.let { "${formatTime(it.start)}–${formatTime(it.end)}" },
        epg.next?.let { localizedString(R.string.epg_next, formatTime(it.start), it.title) }
    ).joinToString("  •  ").ifBlank { localizedString(R.string.epg_unavailable) }
}
