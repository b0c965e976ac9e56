/*
 * Loads the current and upcoming programs for a channel on IO, then fills the activity's preview
 * views. The result is dropped if previewChannelId no longer matches the slot.
 */
package app.library

import android.view.View
import core.AppHolder.getString
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateLivePreview(activity: LibraryActivity, slot: LiveChannelItem, channelId: String) {
    val preview = withContext(Dispatchers.IO) {
        loadLiveNow(channelId)
    }
    // The check runs after the IO call, so a late result for an earlier slot cannot overwrite a
    // newer one.
    if (activity.previewChannelId != slot.id) {
        return
    }
    preview.now?.let { now ->
        activity.livePreviewNow.text = now.title
        activity.livePreviewNow.visibility = View.VISIBLE
    }
    // Shows the start–end range when a program is on now. Otherwise it shows the no-data text only
    // if upcoming is also empty, and else blank.
    activity.livePreviewMeta.text = preview.now?.let { now ->
        TimeFormatter.format(now.start) + "–" + TimeFormatter.format(now.end)
    } ?: if (preview.upcoming.isEmpty()) getString(R.string.live_no_data) else ""
    activity.livePreviewUpNextTitle.visibility =
        if (preview.upcoming.isEmpty()) View.GONE else View.VISIBLE
    // With two upcoming programs and three views, the third view is hidden.
    activity.livePreviewNext.forEachIndexed { index, slot ->
        val program = preview.upcoming.getOrNull(index)
        if (program == null) {
            slot.visibility = View.GONE
        } else {
            slot.text = TimeFormatter.format(program.start) + "   " + program.title
            slot.visibility = View.VISIBLE
        }
    }
}

/** What the preview shows of a channel: the programme on air (or null) and the ones after it. */
private class LiveNow(val now: Programme?, val upcoming: List<Programme>)

/**
 * The IO step of updateLivePreview: now and the following programmes of a channel from its EPG
 * schedule (fetched, or cached for a few minutes, by TimeLabels).
 */
private fun loadLiveNow(channelId: String): LiveNow {
    val result = TimeLabels.formatProgrammes(channelId)
    return LiveNow(result.now, result.upcoming.filterIsInstance<Programme>())
}
