/*
 * Immutable value for one episode: numeric id, title, optional season and episode numbers and a 4K
 * flag, with equality, hashing and text output over all five fields.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeInfo {
    public final Integer episode;
    public final int id;
    public final boolean is4k;
    public final Integer season;
    public final String title;

    public EpisodeInfo(int id, String title, Integer season, Integer episode, boolean is4k) {
        this.id = id;
        this.title = title;
        this.season = season;
        this.episode = episode;
        this.is4k = is4k;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeInfo)) {
            return false;
        }
        EpisodeInfo episodeInfo = (EpisodeInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two episodes that both lack a season
        // or episode number can still be equal.
        return this.id == episodeInfo.id && Intrinsics.areEqual(this.title, episodeInfo.title) && Intrinsics.areEqual(this.season, episodeInfo.season) && Intrinsics.areEqual(this.episode, episodeInfo.episode) && this.is4k == episodeInfo.is4k;
    }

    @Override
    public final int hashCode() {
        // Hashing folds the fields in the same order equals compares them, multiplying by 31
        // between steps; a null season or episode adds 0 and is4k adds 1 or 0, so any field added
        // to equals must be added here too.
        int combine = A.f_2.a(Integer.hashCode(this.id) * 31, 31, this.title);
        Integer season = this.season;
        int hashCode = (combine + (season == null ? 0 : season.hashCode())) * 31;
        Integer episode = this.episode;
        return ((hashCode + (episode != null ? episode.hashCode() : 0)) * 31) + (this.is4k ? 1 : 0);
    }

    @Override
    public final String toString() {
        int id = this.id;
        String title = this.title;
        Integer season = this.season;
        Integer episode = this.episode;
        boolean is4k = this.is4k;
        StringBuilder sb = new StringBuilder("Episode(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", season=");
        sb.append(season);
        sb.append(", episode=");
        sb.append(episode);
        sb.append(", is4k=");
        sb.append(is4k);
        sb.append(")");
        return sb.toString();
    }
}
