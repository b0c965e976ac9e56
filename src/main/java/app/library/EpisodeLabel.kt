/*
 * The short season/episode label of an episode, such as "S1 E4", as the library screen puts it into
 * the up-next extras of the player; the text is TitleFormatter's.
 */
package app.library

object EpisodeLabel {
    @JvmStatic
    fun format(season: Int?, episode: Int?): String = TitleFormatter.buildEpisodeLabel(season, episode)
}
