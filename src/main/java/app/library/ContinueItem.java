/*
 * Immutable Item for one entry to resume watching: movie id, title, poster link, percent, position
 * in seconds and two flags. Equality, hashing and the text form are all built from these seven
 * fields.
 */
package app.library;

public final class ContinueItem extends Item {
    public final int movieId;
    public final String title;
    public final String posterUrl;
    public final int percent;
    public final int positionSeconds;
    public final boolean is4k;
    public final boolean isSeries;

    /**
     * Nothing is checked here; the values are stored as given, so percent and positionSeconds keep
     * whatever range the caller used.
     */
    public ContinueItem(int movieId, String title, String posterUrl, int percent, int positionSeconds, boolean is4k, boolean isSeries) {
        this.movieId = movieId;
        this.title = title;
        this.posterUrl = posterUrl;
        this.percent = percent;
        this.positionSeconds = positionSeconds;
        this.is4k = is4k;
        this.isSeries = isSeries;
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
        // Y1.g_2.a, and the rest are compared with !=.
        if (this.movieId != continueItem.movieId || !Y1.g_2.a(this.title, continueItem.title) || !Y1.g_2.a(this.posterUrl, continueItem.posterUrl) || this.percent != continueItem.percent || this.positionSeconds != continueItem.positionSeconds || this.is4k != continueItem.is4k || this.isSeries != continueItem.isSeries) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with factor 31, passing movieId, title,
        // percent and positionSeconds through the A.g_2 helpers.
        int result = A.g_2.b(Integer.hashCode(this.movieId) * 31, 31, this.title);
        String poster = this.posterUrl;
        // A null posterUrl contributes 0 here rather than failing.
        int combined = A.g_2.a(this.positionSeconds, A.g_2.a(this.percent, (result + (poster == null ? 0 : poster.hashCode())) * 31, 31), 31);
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
