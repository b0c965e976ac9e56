/*
 * Immutable Item for one entry to resume watching: movie id, title, poster link, percent, position
 * in seconds and two flags. Equality, hashing and the text form are all built from these seven
 * fields.
 */
package app.library;

import app.common.HashUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public final class ContinueItem extends Item {
    public final int movieId;
    public final String title;
    public final String posterUrl;
    public final int percent;
    public final int positionSeconds;
    public final boolean is4k;
    public final boolean isSeries;
    /**
     * Length in seconds when the server sent one, else null. It is not part of equals or hashCode.
     */
    public final Integer durationSec;
    /** The same values under the names the continue row and the library screen read. */
    public final int id;
    public final int progressPercent;
    public final int positionSec;
    public final int resumeSec;
    public final String imageUrl;
    public final boolean isEpisode;
    /** The SxxEyy code in the title, such as "S01E04", or "" when it has none. */
    public final String episode;

    /**
     * Nothing is checked here; the values are stored as given, so percent and positionSeconds keep
     * whatever range the caller used.
     */
    public ContinueItem(int movieId, String title, String posterUrl, int percent, int positionSeconds, boolean is4k, boolean isSeries) {
        this(movieId, title, posterUrl, percent, positionSeconds, is4k, isSeries, null);
    }

    /**
     * As above, with the length in seconds that the continue-watching list reports (null when
     * unknown); the library screen uses it to tell finished entries.
     */
    public ContinueItem(int movieId, String title, String posterUrl, int percent, int positionSeconds, boolean is4k, boolean isSeries, Integer durationSec) {
        this.movieId = movieId;
        this.title = title;
        this.posterUrl = posterUrl;
        this.percent = percent;
        this.positionSeconds = positionSeconds;
        this.is4k = is4k;
        this.isSeries = isSeries;
        this.durationSec = durationSec;
        this.id = movieId;
        this.progressPercent = percent;
        this.positionSec = positionSeconds;
        this.resumeSec = positionSeconds;
        this.imageUrl = posterUrl;
        this.isEpisode = isSeries;
        this.episode = episodeCode(title);
    }

    private static final Pattern EPISODE_CODE = Pattern.compile("\\bS\\d{1,2}E\\d{1,4}\\b", Pattern.CASE_INSENSITIVE);

    private static String episodeCode(String title) {
        if (title == null) {
            return "";
        }
        Matcher matcher = EPISODE_CODE.matcher(title);
        return matcher.find() ? matcher.group().toUpperCase() : "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContinueItem)) {
            return false;
        }
        ContinueItem continueItem = (ContinueItem) obj;
        // Any single differing field makes the items unequal. title and posterUrl go through
        // Intrinsics.areEqual, and the rest are compared with !=.
        if (this.movieId != continueItem.movieId || !Intrinsics.areEqual(this.title, continueItem.title) || !Intrinsics.areEqual(this.posterUrl, continueItem.posterUrl) || this.percent != continueItem.percent || this.positionSeconds != continueItem.positionSeconds || this.is4k != continueItem.is4k || this.isSeries != continueItem.isSeries) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with factor 31, passing movieId, title,
        // percent and positionSeconds through the HashUtils helpers.
        int result = HashUtils.combineString(Integer.hashCode(this.movieId) * 31, 31, this.title);
        String poster = this.posterUrl;
        // A null posterUrl contributes 0 here rather than failing.
        int combined = HashUtils.combineInt(this.positionSeconds, HashUtils.combineInt(this.percent, (result + (poster == null ? 0 : poster.hashCode())) * 31, 31), 31);
        // Each flag adds 1 when true and 0 when false. Because is4k is added before the last
        // multiply, two items that differ only in is4k get hashes exactly 31 apart.
        int is4kHash = this.is4k ? 1 : 0;
        int withIs4k = (combined + is4kHash) * 31;
        return withIs4k + (this.isSeries ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContinueItem(movieId=");
        sb.append(this.movieId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", posterUrl=");
        sb.append(this.posterUrl);
        sb.append(", percent=");
        sb.append(this.percent);
        sb.append(", positionSeconds=");
        sb.append(this.positionSeconds);
        sb.append(", is4k=");
        sb.append(this.is4k);
        sb.append(", isSeries=");
        sb.append(this.isSeries);
        sb.append(")");
        return sb.toString();
    }
}
