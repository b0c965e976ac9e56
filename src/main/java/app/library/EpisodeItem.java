/*
 * Value object for one episode row. equals and hashCode cover all five fields, so two items match
 * only when id, season, episode, title and the 4K flag all agree.
 */
package app.library;

import app.common.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeItem {
    public final int id;
    public final int season;
    /**
     * May be null; EpisodeAdapter then shows the row position plus one.
     */
    public final Integer episode;
    public final String title;
    public final boolean is4k;

    public EpisodeItem(int id, int season, Integer episode, String title, boolean is4k) {
        this.id = id;
        this.season = season;
        this.episode = episode;
        this.title = title;
        this.is4k = is4k;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeItem)) {
            return false;
        }
        EpisodeItem episodeItem = (EpisodeItem) obj;
        if (this.id != episodeItem.id || this.season != episodeItem.season) {
            return false;
        }
        // episode and title are compared with Intrinsics.areEqual, which also treats two nulls as
        // equal.
        return Intrinsics.areEqual(this.episode, episodeItem.episode) && Intrinsics.areEqual(this.title, episodeItem.title) && this.is4k == episodeItem.is4k;
    }

    public final int hashCode() {
        // Worked example: id 1 and season 2 give (2 + 1*31)*31 = 1023. With a null episode, (1023
        // + 0)*31 = 31713 is passed to HashUtils.combineString with the title, and a 4K item adds
        // 1.
        int seasonHash = (Integer.hashCode(this.season) + (Integer.hashCode(this.id) * 31)) * 31;
        Integer episode = this.episode;
        int titleHash = HashUtils.combineString((seasonHash + (episode == null ? 0 : episode.hashCode())) * 31, 31, this.title);
        int is4kFlag = this.is4k ? 1 : 0;
        return titleHash + is4kFlag;
    }

    public final String toString() {
        int id = this.id;
        int season = this.season;
        Integer episode = this.episode;
        String title = this.title;
        boolean is4k = this.is4k;
        StringBuilder sb = new StringBuilder("Ep(id=");
        sb.append(id);
        sb.append(", season=");
        sb.append(season);
        sb.append(", episode=");
        sb.append(episode);
        sb.append(", title=");
        sb.append(title);
        sb.append(", is4k=");
        sb.append(is4k);
        sb.append(")");
        return sb.toString();
    }
}
