/*
 * Holds one upcoming title as an immutable Item: its title, poster link, the availableAt value and
 * an episode count. Its equals, hashCode and toString all cover the same four fields.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class ComingSoonItem extends Item {
    public final String title;
    public final String posterUrl;
    public final long availableAt;
    public final int episodeCount;
    /** The same values under the names the feed and the library screen read. */
    public final String name;
    public final String imageUrl;
    public final long startMillis;
    public final long releaseAt;
    public final int count;
    /** The episode count: 0 for a film, more for a series. */
    public final int seasons;

    /**
     * The parameters run episodeCount, availableAt, title, posterUrl, which is not the field
     * order, so positional calls must follow this list.
     */
    public ComingSoonItem(int episodeCount, long availableAt, String title, String posterUrl) {
        this.title = title;
        this.posterUrl = posterUrl;
        this.availableAt = availableAt;
        this.episodeCount = episodeCount;
        this.name = title;
        this.imageUrl = posterUrl;
        this.startMillis = availableAt;
        this.releaseAt = availableAt;
        this.count = episodeCount;
        this.seasons = episodeCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComingSoonItem)) {
            return false;
        }
        ComingSoonItem comingSoonItem = (ComingSoonItem) obj;
        // Two items are equal only when all four fields match; title and posterUrl go through
        // Intrinsics.areEqual and the two numbers are compared with !=.
        if (!Intrinsics.areEqual(this.title, comingSoonItem.title) || !Intrinsics.areEqual(this.posterUrl, comingSoonItem.posterUrl) || this.availableAt != comingSoonItem.availableAt || this.episodeCount != comingSoonItem.episodeCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields fold in declaration order with factor 31. With a title hash of 1, a null
        // posterUrl, availableAt 0 and episodeCount 2 the result is ((1·31+0)·31+0)·31+2 = 29793.
        // title's hashCode is called directly, so title must not be null here, while a null
        // posterUrl counts as 0.
        int result = this.title.hashCode() * 31;
        String poster = this.posterUrl;
        return Integer.hashCode(this.episodeCount) + ((Long.hashCode(this.availableAt) + ((result + (poster == null ? 0 : poster.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ComingSoonItem(title=");
        sb.append(this.title);
        sb.append(", posterUrl=");
        sb.append(this.posterUrl);
        sb.append(", availableAt=");
        sb.append(this.availableAt);
        sb.append(", episodeCount=");
        sb.append(this.episodeCount);
        sb.append(")");
        return sb.toString();
    }
}
