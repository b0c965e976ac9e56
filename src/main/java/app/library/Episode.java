/*
 * Immutable value type for one episode row, with equality and hashing over all eight fields in the
 * same order.
 */
package app.library;

import app.common.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Episode {
    public final int id;
    public final boolean is4k;
    public final int percent;
    public final int resumeSec;
    /**
     * Season and episode numbers may be null. A null on both sides counts as equal and hashes as
     * 0.
     */
    public final Integer season;
    public final String title;
    public final boolean watched;
    public final Integer episode;
    /** resumeSec under the name the episode playback callback reads. */
    public final int positionSec;

    public Episode(int id, String title, Integer season, Integer episode, boolean is4k, int resumeSec, int percent, boolean watched) {
        this.id = id;
        this.title = title;
        this.season = season;
        this.episode = episode;
        this.is4k = is4k;
        this.resumeSec = resumeSec;
        this.percent = percent;
        this.watched = watched;
        this.positionSec = resumeSec;
    }

    @Override
    public final String toString() {
        return "Episode(id=" + this.id + ", title=" + this.title + ", season=" + this.season + ", episode=" + this.episode + ", is4k=" + this.is4k + ", resumeSec=" + this.resumeSec + ", percent=" + this.percent + ", watched=" + this.watched + ")";
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, each step multiplying by 31; title, resumeSec
        // and percent go through HashUtils.
        int result = HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.title);
        Integer season = this.season;
        result = (result + (season == null ? 0 : season.hashCode())) * 31;
        Integer episode = this.episode;
        result = (result + (episode != null ? episode.hashCode() : 0)) * 31;
        // Booleans add 1 or 0 rather than Boolean.hashCode, so is4k true adds 1 before the
        // multiply.
        result = (result + (this.is4k ? 1 : 0)) * 31;
        result = HashUtils.combineInt(this.resumeSec, result, 31);
        result = HashUtils.combineInt(this.percent, result, 31);
        // The last field is added without a trailing multiply, e.g. watched true adds 1 to the
        // final sum.
        return result + (this.watched ? 1 : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other type, including null, is never equal.
        if (!(other instanceof Episode)) {
            return false;
        }
        Episode that = (Episode) other;
        if (this.id != that.id) {
            return false;
        }
        // areEqual is null-safe, so two null titles compare equal without a NullPointerException.
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.season, that.season)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episode, that.episode)) {
            return false;
        }
        if (this.is4k != that.is4k) {
            return false;
        }
        if (this.resumeSec != that.resumeSec) {
            return false;
        }
        if (this.percent != that.percent) {
            return false;
        }
        return this.watched == that.watched;
    }
}
