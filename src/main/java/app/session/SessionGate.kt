/*
 * Where the live section was left: the package and group shown and the channel opened, with the
 * time they were saved. LibraryActivity saves them before opening the player or the archive and
 * restores them once on its return within six hours. Also names the episodes queued after the
 * current one for the player.
 */
package app.session

import app.library.PickerEpisode

object SessionGate {
    @JvmField
    var category: String? = null

    @JvmField
    var subCategory: String? = null

    @JvmField
    var channelId: Int? = null

    /** Wall-clock time of the save in milliseconds; 0 when nothing is waiting to be restored. */
    @JvmField
    var savedAt = 0L

    /**
     * Player title of a queued episode: the series title, followed by the episode's own title when
     * it has one that is not just the series title again, as in "Dark · Secrets".
     */
    @JvmStatic
    fun episodeTitle(seriesTitle: String, episode: PickerEpisode): String {
        val own = episode.title?.trim()
        return if (own.isNullOrEmpty() || own.equals(seriesTitle.trim(), ignoreCase = true)) {
            seriesTitle
        } else {
            "$seriesTitle \u00b7 $own"
        }
    }
}
