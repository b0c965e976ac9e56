/*
 * An immutable library grid entry with value-based equality. equals and hashCode cover the same
 * twelve fields, so tiles built from the same data compare equal and land in the same hash bucket.
 * toString lists every field in declaration order.
 */
package app.library;

import app.common.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Tile {
    public final String added;
    public final String country;
    public final String genres;
    public final int id;
    public final boolean is4k;
    public final boolean isSeries;
    public final String poster;
    public final Double rating;
    public final String section;
    public final int episodes;
    public final String title;
    public final Integer year;

    /**
     * Positional order: id, title, year, rating, is4k, isSeries, episodes, poster, genres,
     * country, added, section.
     */
    public Tile(int id, String title, Integer year, Double rating, boolean is4k, boolean isSeries, int episodes, String poster, String genres, String country, String added, String section) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.rating = rating;
        this.is4k = is4k;
        this.isSeries = isSeries;
        this.episodes = episodes;
        this.poster = poster;
        this.genres = genres;
        this.country = country;
        this.added = added;
        this.section = section;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tile)) {
            return false;
        }
        Tile tile = (Tile) obj;
        // Nullable fields match when both sides are null; year and rating compare by value, not by
        // reference.
        return this.id == tile.id && Intrinsics.areEqual(this.title, tile.title) && Intrinsics.areEqual(this.year, tile.year) && Intrinsics.areEqual(this.rating, tile.rating) && this.is4k == tile.is4k && this.isSeries == tile.isSeries && this.episodes == tile.episodes && Intrinsics.areEqual(this.poster, tile.poster) && Intrinsics.areEqual(this.genres, tile.genres) && Intrinsics.areEqual(this.country, tile.country) && Intrinsics.areEqual(this.added, tile.added) && Intrinsics.areEqual(this.section, tile.section);
    }

    /**
     * Each field is folded into a running value multiplied by 31. A null field adds 0, so a tile
     * without a year differs from one with year 0 only through the other fields.
     */
    public final int hashCode() {
        int titleHash = HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.title);
        Integer year = this.year;
        int yearHash = (titleHash + (year == null ? 0 : year.hashCode())) * 31;
        Double rating = this.rating;
        int ratingHash = (yearHash + (rating == null ? 0 : rating.hashCode())) * 31;
        // A true flag adds 1 and a false one adds 0 before the next multiplication.
        int is4kHash = (ratingHash + (this.is4k ? 1 : 0)) * 31;
        int seriesHash = (is4kHash + (this.isSeries ? 1 : 0)) * 31;
        int episodesHash = HashUtils.combineInt(this.episodes, seriesHash, 31);
        String poster = this.poster;
        int posterHash = (episodesHash + (poster == null ? 0 : poster.hashCode())) * 31;
        String genres = this.genres;
        int genresHash = (posterHash + (genres == null ? 0 : genres.hashCode())) * 31;
        String country = this.country;
        int countryHash = (genresHash + (country == null ? 0 : country.hashCode())) * 31;
        String added = this.added;
        int addedHash = (countryHash + (added == null ? 0 : added.hashCode())) * 31;
        String section = this.section;
        // The last field is added without the trailing multiplication.
        return addedHash + (section != null ? section.hashCode() : 0);
    }

    /**
     * Shows nulls as "null", so a missing year prints as year=null.
     */
    public final String toString() {
        return "Tile(id=" + this.id + ", title=" + this.title + ", year=" + this.year + ", rating=" + this.rating + ", is4k=" + this.is4k + ", isSeries=" + this.isSeries + ", episodes=" + this.episodes + ", poster=" + this.poster + ", genres=" + this.genres + ", country=" + this.country + ", added=" + this.added + ", section=" + this.section + ")";
    }
}
