package app.library;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value for one series row. title must be non-null because hashCode dereferences it. thumbUrl and
 * seriesId may be null and hash as 0.
 */
public final class SeriesItem extends LibraryItem {
    public final String title;
    public final String thumbUrl;
    public final Integer seriesId;
    public final int episodeCount;
    /** The same values under the names the library screen and the feed read. */
    public final String name;
    public final String posterUrl;
    public final Integer id;
    /**
     * What the filters test (genres, year, countries, rating, date added); null when the entry did
     * not come from the catalogue. It is not part of equals or hashCode.
     */
    public final MediaMeta meta;

    public SeriesItem(String title, String thumbUrl, Integer seriesId, int episodeCount) {
        this(title, thumbUrl, seriesId, episodeCount, null);
    }

    public SeriesItem(String title, String thumbUrl, Integer seriesId, int episodeCount, MediaMeta meta) {
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.seriesId = seriesId;
        this.episodeCount = episodeCount;
        this.name = title;
        this.posterUrl = thumbUrl;
        this.id = seriesId;
        this.meta = meta;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesItem)) {
            return false;
        }
        SeriesItem seriesItem = (SeriesItem) obj;
        if (!Intrinsics.areEqual(this.title, seriesItem.title) || !Intrinsics.areEqual(this.thumbUrl, seriesItem.thumbUrl)) {
            return false;
        }
        // Only title, thumbUrl, seriesId and episodeCount vary between instances. The EmptyList.INSTANCE
        // check compares a value with itself.
        EmptyList emptyList = EmptyList.INSTANCE;
        return emptyList.equals(emptyList) && Intrinsics.areEqual(this.seriesId, seriesItem.seriesId) && this.episodeCount == seriesItem.episodeCount;
    }

    public final int hashCode() {
        int titleHash = this.title.hashCode() * 31;
        String thumbUrl = this.thumbUrl;
        // the empty episode list always hashes to 1
        int episodesHash = ((titleHash + (thumbUrl == null ? 0 : thumbUrl.hashCode())) * 31 + 1) * 31;
        Integer seriesId = this.seriesId;
        return Integer.hashCode(this.episodeCount) + ((episodesHash + (seriesId != null ? seriesId.hashCode() : 0)) * 31);
    }

    public final String toString() {
        String title = this.title;
        String thumbUrl = this.thumbUrl;
        // No episodes field exists, so toString prints EmptyList.INSTANCE in its place.
        EmptyList episodes = EmptyList.INSTANCE;
        Integer seriesId = this.seriesId;
        int episodeCount = this.episodeCount;
        StringBuilder sb = new StringBuilder("SeriesItem(title=");
        sb.append(title);
        sb.append(", thumbUrl=");
        sb.append(thumbUrl);
        sb.append(", episodes=");
        sb.append(episodes);
        sb.append(", seriesId=");
        sb.append(seriesId);
        sb.append(", episodeCount=");
        sb.append(episodeCount);
        sb.append(")");
        return sb.toString();
    }
}
