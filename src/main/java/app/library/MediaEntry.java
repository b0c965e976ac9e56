/*
 * Holds one catalogue item (title, address, group, genres, year, rating, country, description,
 * image, series and 4K flags, id and meta) as an immutable value with field-by-field equality. Two
 * mask-driven helpers build variants. copy takes most fields from an existing entry and replaces
 * the ones whose bits are clear. The secondary constructor fills defaults for the bits that are
 * set. equals, hashCode and toString cover the same thirteen fields, so entries built from
 * identical data compare equal and hash alike.
 */
package app.library;

import java.util.List;

import app.common.HashUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class MediaEntry {
    public final String title;
    public final String url;
    public final String groupTitle;
    public final List<String> genres;
    public final Integer year;
    public final Double rating;
    public final String country;
    public final String description;
    public final String imageUrl;
    public final boolean isSeries;
    public final Integer movieId;
    public final boolean is4k;
    public final MediaMeta meta;
    /** The same values under the names the library screen and the feed read. */
    public final Integer serverId;
    public final boolean isUhd;
    public final String posterUrl;
    /**
     * Text the server does not send: a quality label and other titles of the same work. They stay
     * null for catalogue entries, and the 4K and search checks then rely on the other fields.
     */
    public final String quality;
    public final String originalTitle;
    public final String alternateTitle;

    /**
     * title and genres must be non-null or construction throws; every other field may be null.
     */
    public MediaEntry(final String title, final String url, final String groupTitle, final List genres, final Integer year, final Double rating, final String country, final String description, final String imageUrl, final boolean isSeries, final Integer movieId, final boolean is4k, final MediaMeta meta) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(genres, "genres");
        this.title = title;
        this.url = url;
        this.groupTitle = groupTitle;
        this.genres = genres;
        this.year = year;
        this.rating = rating;
        this.country = country;
        this.description = description;
        this.imageUrl = imageUrl;
        this.isSeries = isSeries;
        this.movieId = movieId;
        this.is4k = is4k;
        this.meta = meta;
        this.serverId = movieId;
        this.isUhd = is4k;
        this.posterUrl = imageUrl;
        this.quality = null;
        this.originalTitle = null;
        this.alternateTitle = null;
    }

    /**
     * A set mask bit keeps the existing field and a clear bit takes the matching argument: 0x1
     * title, 0x8 genres, 0x10 year, 0x20 rating, 0x40 country, 0x80 description, 0x800 is4k. For
     * example mask 0x9 keeps title and genres and takes year, rating, country, description and
     * is4k from the arguments, nulls included. url, groupTitle, imageUrl, isSeries, movieId and
     * meta always come from the source entry.
     */
    public static MediaEntry copy(final MediaEntry mediaEntry, final String newTitle, final List newGenres, final Integer newYear, final Double newRating, final String newCountry, final String newDescription, final boolean new4k, final int mask) {
        String title;
        if ((mask & 0x1) != 0x0) {
            title = mediaEntry.title;
        }
        else {
            title = newTitle;
        }
        final String url = mediaEntry.url;
        final String groupTitle = mediaEntry.groupTitle;
        List genres;
        if ((mask & 0x8) != 0x0) {
            genres = mediaEntry.genres;
        }
        else {
            genres = newGenres;
        }
        Integer year;
        if ((mask & 0x10) != 0x0) {
            year = mediaEntry.year;
        }
        else {
            year = newYear;
        }
        Double rating;
        if ((mask & 0x20) != 0x0) {
            rating = mediaEntry.rating;
        }
        else {
            rating = newRating;
        }
        String country;
        if ((mask & 0x40) != 0x0) {
            country = mediaEntry.country;
        }
        else {
            country = newCountry;
        }
        String description;
        if ((mask & 0x80) != 0x0) {
            description = mediaEntry.description;
        }
        else {
            description = newDescription;
        }
        final String imageUrl = mediaEntry.imageUrl;
        final boolean isSeries = mediaEntry.isSeries;
        final Integer movieId = mediaEntry.movieId;
        boolean is4k;
        if ((mask & 0x800) != 0x0) {
            is4k = mediaEntry.is4k;
        }
        else {
            is4k = new4k;
        }
        final MediaMeta meta = mediaEntry.meta;
        mediaEntry.getClass();
        // The rebuilt entry must have non-null title, url and genres; a clear mask bit with a null
        // argument, or a source with a null url, throws here.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(genres, "genres");
        return new MediaEntry(title, url, groupTitle, genres, year, rating, country, description, imageUrl, isSeries, movieId, is4k, meta);
    }

    /**
     * Lists compare with their own equals, so genres must match element by element in the same
     * order. Boxed values compare with equals, so a rating of 0.0 and one of -0.0 differ.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaEntry)) {
            return false;
        }
        final MediaEntry mediaEntry = (MediaEntry)o;
        return Intrinsics.areEqual(this.title, mediaEntry.title) && Intrinsics.areEqual(this.url, mediaEntry.url) && Intrinsics.areEqual(this.groupTitle, mediaEntry.groupTitle) && Intrinsics.areEqual(this.genres, mediaEntry.genres) && Intrinsics.areEqual(this.year, mediaEntry.year) && Intrinsics.areEqual(this.rating, mediaEntry.rating) && Intrinsics.areEqual(this.country, mediaEntry.country) && Intrinsics.areEqual(this.description, mediaEntry.description) && Intrinsics.areEqual(this.imageUrl, mediaEntry.imageUrl) && this.isSeries == mediaEntry.isSeries && Intrinsics.areEqual(this.movieId, mediaEntry.movieId) && this.is4k == mediaEntry.is4k && Intrinsics.areEqual(this.meta, mediaEntry.meta);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field, using 0 for null
        // and 1 or 0 for the booleans; title and url are folded first through HashUtils.combineString.
        // Any field added to equals must be added here too, so equal entries keep hashing alike.
        final int urlHash = HashUtils.combineString(this.title.hashCode() * 31, 31, this.url);
        final String groupTitle = this.groupTitle;
        final int groupHash = (urlHash + ((groupTitle == null) ? 0 : groupTitle.hashCode())) * 31;
        final int genresHash = (this.genres.hashCode() + groupHash) * 31;
        final Integer year = this.year;
        final int yearHash = (genresHash + ((year == null) ? 0 : year.hashCode())) * 31;
        final Double rating = this.rating;
        final int ratingHash = (yearHash + ((rating == null) ? 0 : rating.hashCode())) * 31;
        final String country = this.country;
        final int countryHash = (ratingHash + ((country == null) ? 0 : country.hashCode())) * 31;
        final String description = this.description;
        final int descriptionHash = (countryHash + ((description == null) ? 0 : description.hashCode())) * 31;
        final String imageUrl = this.imageUrl;
        final int imageHash = (descriptionHash + ((imageUrl == null) ? 0 : imageUrl.hashCode())) * 31;
        int series;
        if ((series = (this.isSeries ? 1 : 0)) != 0) {
            series = 1;
        }
        final int seriesHash = (imageHash + series) * 31;
        final Integer movieId = this.movieId;
        int movieIdHash;
        if (movieId == null) {
            movieIdHash = 0;
        }
        else {
            movieIdHash = movieId.hashCode();
        }
        final int withMovieId = (seriesHash + movieIdHash) * 31;
        final int uhd = this.is4k ? 1 : 0;
        int uhdFlag;
        if ((uhdFlag = uhd) != 0) {
            uhdFlag = 1;
        }
        final int with4k = (withMovieId + uhdFlag) * 31;
        final MediaMeta meta = this.meta;
        int metaHash;
        if (meta == null) {
            metaHash = 0;
        }
        else {
            metaHash = meta.hashCode();
        }
        // meta is added last, without a further multiply.
        return with4k + metaHash;
    }

    @Override
    public final String toString() {
        return "MediaEntry(title=" + this.title + ", url=" + this.url + ", groupTitle=" + this.groupTitle + ", genres=" + this.genres + ", year=" + this.year + ", rating=" + this.rating + ", country=" + this.country + ", description=" + this.description + ", imageUrl=" + this.imageUrl + ", isSeries=" + this.isSeries + ", movieId=" + this.movieId + ", is4k=" + this.is4k + ", meta=" + this.meta + ")";
    }

    /**
     * Here a set mask bit discards the argument and uses a default instead: empty genres for 0x8,
     * and null for 0x10 year, 0x20 rating, 0x40 country, 0x80 description, 0x100 imageUrl and
     * 0x1000 meta. url is always empty and groupTitle always null. For example mask 0x30 gives a
     * null year and rating whatever was passed. This is the reverse of copy, where a set bit keeps
     * a value.
     */
    public MediaEntry(final String title, final List genres, final Integer year, final Double rating, final String country, final String description, final String imageUrl, final boolean isSeries, final Integer movieId, final boolean is4k, final MediaMeta meta, final int mask) {
        this(title, "", null, (mask & 8) != 0 ? EmptyList.INSTANCE : genres, (mask & 0x10) != 0 ? null : year,
                (mask & 0x20) != 0 ? null : rating, (mask & 0x40) != 0 ? null : country,
                (mask & 0x80) != 0 ? null : description, (mask & 0x100) != 0 ? null : imageUrl, isSeries, movieId,
                is4k, (mask & 0x1000) != 0 ? null : meta);
    }
}
