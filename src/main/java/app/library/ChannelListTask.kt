/*
 * Hands the live channel list, read from /api/android/live/channels on the HTTP thread, to the
 * library screen on the UI thread: it ends the loading step that the channel request opened,
 * replaces the screen's channels in place and, in the live section, redraws the list and brings
 * back the channel last opened. kind is the slot the callback gives it (5, the channel list).
 */
package app.library

import com.example.testapp.LibraryActivity

class ChannelListTask(
    val activity: LibraryActivity,
    val kind: Int,
    val channels: List<LiveChannelItem>
) : Runnable {
    override fun run() {
        LibraryActivity.decrementLoading(activity)
        // Cleared and refilled in place, so every holder of the list sees the new channels.
        activity.channelItems.clear()
        activity.channelItems.addAll(channels)
        if (activity.currentMode == ContentType.LIVE) {
            activity.refreshList()
            activity.restoreLastChannel()
        }
    }
}
