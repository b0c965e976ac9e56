/*
 * What an adult channel's archive click does once the parental PIN has been accepted: kind 0
 * opens the channel's archive, any other kind opens the channel live.
 */
package app.library

import com.example.testapp.LibraryActivity

class ArchiveAccessAction(
    private val activity: LibraryActivity,
    private val channel: LiveChannelItem,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) activity.openArchive(channel) else activity.onItemClick(channel)
    }
}
