/*
 * Immutable value holding the full record of one title: identity, descriptive text fields,
 * optional year and rating, 4K and series flags, a poster string and the episodes list, with
 * equality, hashing and text output over all twelve fields.
 */
package app.library;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MovieDetail {
    public final String country;
    public final String description;
    public final String director;
    /**
     * Unlike the other object fields, episodes is never null-checked by hashCode, so it must be
     * non-null for an instance to be hashed.
     */
    public final List episodes;
    public final String genres;
    public final int id;
    public final boolean is4k;
    public final boolean isSeries;
    public final String poster;
    /**
     * Compared through Double.equals, so two NaN ratings count as equal while 0.0 and -0.0 do not.
     */
    public final Double rating;
    public final String title;
    public final Integer year;

    public MovieDetail(int id, String title, Integer year, Double rating, String genres, String country, String director, String description, boolean is4k, boolean isSeries, String poster, List episodes) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.rating = rating;
        this.genres = genres;
        this.country = country;
        this.director = director;
        this.description = description;
        this.is4k = is4k;
        this.isSeries = isSeries;
        this.poster = poster;
        this.episodes = episodes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieDetail)) {
            return false;
        }
        MovieDetail movieDetail = (MovieDetail) obj;
        // Each nullable field goes through Intrinsics.areEqual, where two nulls match; the
        // primitive id and the two flags compare with ==.
        return this.id == movieDetail.id && Intrinsics.areEqual(this.title, movieDetail.title) && Intrinsics.areEqual(this.year, movieDetail.year) && Intrinsics.areEqual(this.rating, movieDetail.rating) && Intrinsics.areEqual(this.genres, movieDetail.genres) && Intrinsics.areEqual(this.country, movieDetail.country) && Intrinsics.areEqual(this.director, movieDetail.director) && Intrinsics.areEqual(this.description, movieDetail.description) && this.is4k == movieDetail.is4k && this.isSeries == movieDetail.isSeries && Intrinsics.areEqual(this.poster, movieDetail.poster) && Intrinsics.areEqual(this.episodes, movieDetail.episodes);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as in equals, each step adding the field's hash, or
        // 0 for null, and multiplying by 31; keep both methods in step when adding a field so
        // equal details keep equal hashes.
        int combine = A.f_2.a(Integer.hashCode(this.id) * 31, 31, this.title);
        Integer year = this.year;
        int hashCode = (combine + (year == null ? 0 : year.hashCode())) * 31;
        Double rating = this.rating;
        int hashCode2 = (hashCode + (rating == null ? 0 : rating.hashCode())) * 31;
        String genres = this.genres;
        int hashCode3 = (hashCode2 + (genres == null ? 0 : genres.hashCode())) * 31;
        String country = this.country;
        int hashCode4 = (hashCode3 + (country == null ? 0 : country.hashCode())) * 31;
        String director = this.director;
        int hashCode5 = (hashCode4 + (director == null ? 0 : director.hashCode())) * 31;
        String description = this.description;
        int hashCode6 = (hashCode5 + (description == null ? 0 : description.hashCode())) * 31;
        // is4k and isSeries each add 1 or 0 rather than a Boolean hash, so the two flags end up
        // weighted by different powers of 31.
        int hashCode7 = (((hashCode6 + (this.is4k ? 1 : 0)) * 31) + (this.isSeries ? 1 : 0)) * 31;
        String poster = this.poster;
        int hashCode8 = (hashCode7 + (poster != null ? poster.hashCode() : 0)) * 31;
        // episodes is added last with no further multiplication, closing the chain.
        return this.episodes.hashCode() + hashCode8;
    }

    @Override
    public final String toString() {
        int id = this.id;
        String title = this.title;
        Integer year = this.year;
        Double rating = this.rating;
        String genres = this.genres;
        String country = this.country;
        String director = this.director;
        String description = this.description;
        boolean is4k = this.is4k;
        boolean isSeries = this.isSeries;
        String poster = this.poster;
        List episodes = this.episodes;
        // The text starts with "Detail(" rather than the class name, and prints the whole episodes
        // list through the list's own toString.
        StringBuilder sb = new StringBuilder("Detail(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", year=");
        sb.append(year);
        sb.append(", rating=");
        sb.append(rating);
        sb.append(", genres=");
        sb.append(genres);
        sb.append(", country=");
        sb.append(country);
        sb.append(", director=");
        sb.append(director);
        sb.append(", description=");
        sb.append(description);
        sb.append(", is4k=");
        sb.append(is4k);
        sb.append(", isSeries=");
        sb.append(isSeries);
        sb.append(", poster=");
        sb.append(poster);
        sb.append(", episodes=");
        sb.append(episodes);
        sb.append(")");
        return sb.toString();
    }
}
