/*
 * The episode picker of a series (OpenSeriesTask): a list dialog of the series' seasons, then a list
 * dialog of the episodes of the season chosen, in episode order, each row with its season/episode
 * label, its title and a watched mark or the percent already seen. A series with a single season
 * goes straight to its episodes. Choosing an episode closes the dialog and hands the episode, and
 * the episodes of the series after it (the up-next queue, on into the next seasons), to onPick as
 * PickerEpisode values.
 */
package helpers

import androidx.appcompat.app.AlertDialog
import app.library.Episode
import app.library.PickerEpisode
import app.library.EpisodeLabel
import app.library.TitleDetail
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import core.AppHolder

object EpisodePicker {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun showEpisodes(activity: LibraryActivity, detail: TitleDetail, title: String, onPick: Function2<*, *, *>): AlertDialog {
        val pick = onPick as (Any?, Any?) -> Any?
        // Missing season or episode numbers sort last, then by title.
        val episodes = detail.episodes.filterIsInstance<Episode>()
            .sortedWith(compareBy<Episode>({ it.season ?: Int.MAX_VALUE }, { it.episode ?: Int.MAX_VALUE }, { it.title }))
            .map { PickerEpisode(it.id, it.season ?: 0, it.episode, it.title, it.is4k, it.resumeSec, it.percent, it.watched) }
        val seasons = episodes.map { it.season }.distinct()
        if (seasons.size <= 1) return showSeason(activity, title, episodes, episodes, pick)
        val labels = seasons.map { AppHolder.getString(R.string.season_format, it.toString()) }
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(labels.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                selectSeason(activity, title + "  \u00b7  " + labels[which], episodes, seasons[which], pick)
            }
            .setNegativeButton(AppHolder.getString(R.string.btn_cancel), null)
            .show()
    }

    /** The episodes of one season of the series, whose whole episode list is given. */
    @JvmStatic
    fun selectSeason(activity: LibraryActivity, title: String, episodes: List<PickerEpisode>, season: Int, pick: (Any?, Any?) -> Any?): AlertDialog =
        showSeason(activity, title, episodes.filter { it.season == season }, episodes, pick)

    private fun showSeason(
        activity: LibraryActivity,
        title: String,
        shown: List<PickerEpisode>,
        all: List<PickerEpisode>,
        pick: (Any?, Any?) -> Any?
    ): AlertDialog {
        val labels = shown.map { episode ->
            val mark = when {
                episode.watched -> "\u2713  "
                episode.percent > 0 -> "${episode.percent}%  "
                else -> ""
            }
            mark + EpisodeLabel.format(episode.season, episode.episode) + "   " + episode.title
        }
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(labels.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                val index = all.indexOfFirst { it === shown[which] }
                pick(shown[which], all.subList(index + 1, all.size))
            }
            .setNegativeButton(AppHolder.getString(R.string.btn_cancel), null)
            .show()
    }
}
