/*
 * Immutable value holding one episode's id, season, optional episode number, title, 4K flag and
 * watch progress. equals and hashCode cover all eight fields, so two instances that differ only in
 * percent or resumeSec are distinct keys in sets and maps.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;
import app.common.HashUtils;

public final class PickerEpisode {
    public final int id;
    public final int season;
    /**
     * Nullable. A missing episode number still compares equal to another missing one.
     */
    public final Integer episode;
    public final String title;
    public final boolean is4k;
    public final int resumeSec;
    public final int percent;
    public final boolean watched;
    /** resumeSec under the name the playback callback reads. */
    public final int positionSec;

    public PickerEpisode(int id, int season, Integer episode, String title, boolean is4k, int resumeSec, int percent, boolean watched) {
        this.id = id;
        this.season = season;
        this.episode = episode;
        this.title = title;
        this.is4k = is4k;
        this.resumeSec = resumeSec;
        this.percent = percent;
        this.watched = watched;
        this.positionSec = resumeSec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PickerEpisode)) {
            return false;
        }
        PickerEpisode that = (PickerEpisode) other;
        // Intrinsics.areEqual handles the nullable episode and title, so null matches null without
        // throwing.
        if (this.id != that.id || this.season != that.season || !Intrinsics.areEqual(this.episode, that.episode) || !Intrinsics.areEqual(this.title, that.title) || this.is4k != that.is4k || this.resumeSec != that.resumeSec || this.percent != that.percent || this.watched != that.watched) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int idHash = Integer.hashCode(this.id) * 31;
        int seasonHash = HashUtils.combineInt(this.season, idHash, 31);
        Integer episode = this.episode;
        // A null episode contributes 0 before the title is mixed in.
        int titleHash = HashUtils.combineString((seasonHash + (episode == null ? 0 : episode.hashCode())) * 31, 31, this.title);
        // Booleans contribute 1 for true and 0 for false, here and for watched.
        int is4kBit = this.is4k ? 1 : 0;
        int resumeHash = HashUtils.combineInt(this.resumeSec, (titleHash + is4kBit) * 31, 31);
        int percentHash = HashUtils.combineInt(this.percent, resumeHash, 31);
        return percentHash + (this.watched ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Output starts with Ep( rather than the class name, for example Ep(id=7, season=1,
        // episode=null, ...).
        return "Ep(id=" + this.id + ", season=" + this.season + ", episode=" + this.episode + ", title=" + this.title + ", is4k=" + this.is4k + ", resumeSec=" + this.resumeSec + ", percent=" + this.percent + ", watched=" + this.watched + ')';
    }
}
