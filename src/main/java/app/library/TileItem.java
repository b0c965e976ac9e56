/*
 * Immutable summary of one title for list display, with equality, hashing and text output over its
 * eight fields; unlike the full detail record it keeps only an episode count.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class TileItem {
    /**
     * A plain int, so it is compared with == and hashed with Integer.hashCode rather than
     * null-checked.
     */
    public final int episodes;
    public final int id;
    public final boolean is4k;
    public final boolean isSeries;
    public final String poster;
    public final Double rating;
    public final String title;
    public final Integer year;

    public TileItem(int id, String title, Integer year, Double rating, boolean is4k, boolean isSeries, int episodes, String poster) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.rating = rating;
        this.is4k = is4k;
        this.isSeries = isSeries;
        this.episodes = episodes;
        this.poster = poster;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileItem)) {
            return false;
        }
        TileItem tileItem = (TileItem) obj;
        // Nullable fields go through Intrinsics.areEqual, where two nulls match; the rating
        // compares with Double.equals, so NaN equals NaN and 0.0 differs from -0.0.
        return this.id == tileItem.id && Intrinsics.areEqual(this.title, tileItem.title) && Intrinsics.areEqual(this.year, tileItem.year) && Intrinsics.areEqual(this.rating, tileItem.rating) && this.is4k == tileItem.is4k && this.isSeries == tileItem.isSeries && this.episodes == tileItem.episodes && Intrinsics.areEqual(this.poster, tileItem.poster);
    }

    @Override
    public final int hashCode() {
        int combine = A.f_2.a(Integer.hashCode(this.id) * 31, 31, this.title);
        Integer year = this.year;
        int hashCode = (combine + (year == null ? 0 : year.hashCode())) * 31;
        Double rating = this.rating;
        int hashCode2 = (hashCode + (rating == null ? 0 : rating.hashCode())) * 31;
        // Each flag adds 1 or 0 with a multiply by 31 between them, then episodes is added and the
        // sum multiplied once more before the poster hash, or 0 for null, is added; equals
        // compares the same fields, so a field added there must be added here.
        int hashCode3 = (Integer.hashCode(this.episodes) + ((((hashCode2 + (this.is4k ? 1 : 0)) * 31) + (this.isSeries ? 1 : 0)) * 31)) * 31;
        String poster = this.poster;
        return hashCode3 + (poster != null ? poster.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int id = this.id;
        String title = this.title;
        Integer year = this.year;
        Double rating = this.rating;
        boolean is4k = this.is4k;
        boolean isSeries = this.isSeries;
        int episodes = this.episodes;
        String poster = this.poster;
        // The text begins with "Tile(" rather than the class name.
        StringBuilder sb = new StringBuilder("Tile(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", year=");
        sb.append(year);
        sb.append(", rating=");
        sb.append(rating);
        sb.append(", is4k=");
        sb.append(is4k);
        sb.append(", isSeries=");
        sb.append(isSeries);
        sb.append(", episodes=");
        sb.append(episodes);
        sb.append(", poster=");
        sb.append(poster);
        sb.append(")");
        return sb.toString();
    }
}
