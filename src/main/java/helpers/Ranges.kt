/*
 * The episode picker of a series (OpenSeriesTask): a list dialog of the series' episodes in season
 * and episode order, each row with its season/episode label, its title and a watched mark or the
 * percent already seen. Choosing a row closes the dialog and hands the episode, and the episodes
 * after it (the up-next queue), to onPick as Episode2 values.
 */
package helpers

import androidx.appcompat.app.AlertDialog
import app.library.Episode
import app.library.Episode2
import app.library.EpisodeLabel
import app.library.TitleDetail
import com.example.testapp.LibraryActivity
import com.example.testapp.R
import core.AppHolder

object Ranges {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun showEpisodes(activity: LibraryActivity, detail: TitleDetail, title: String, onPick: Function2<*, *, *>): AlertDialog {
        val pick = onPick as (Any?, Any?) -> Any?
        // Missing season or episode numbers sort last, then by title.
        val episodes = detail.episodes.filterIsInstance<Episode>()
            .sortedWith(compareBy<Episode>({ it.season ?: Int.MAX_VALUE }, { it.episode ?: Int.MAX_VALUE }, { it.title }))
            .map { Episode2(it.id, it.season ?: 0, it.episode, it.title, it.is4k, it.resumeSec, it.percent, it.watched) }
        val labels = episodes.map { episode ->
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
                pick(episodes[which], episodes.subList(which + 1, episodes.size))
            }
            .setNegativeButton(AppHolder.getString(R.string.btn_cancel), null)
            .show()
    }
}
