/*
 * Immutable value holding the full detail of one title: id, title, year, rating, genre and country
 * text, director, description, 4K and series flags, poster, episode list, like and dislike counts,
 * the user's own rating and an optional last episode id. equals, hashCode and toString all cover
 * these sixteen fields in constructor order. toString prints them under the label Detail.
 */
package app.library;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.common.HashUtils;

public final class TitleDetail {
    public final boolean uhd;
    public final boolean isSeries;
    public final int itemId;
    public final String title;
    public final Integer year;
    public final Double rating;
    /**
     * A single String rather than a list; it is compared and hashed as text.
     */
    public final String genres;
    public final String country;
    public final String director;
    public final String description;
    public final String poster;
    /**
     * Must be non-null for hashCode, which calls episodes.hashCode() directly. equals compares it
     * through Intrinsics.areEqual, so the outcome rests on the list's own equality.
     */
    public final List episodes;
    /**
     * likes, dislikes and userRating are plain ints, and nothing here checks their range.
     */
    public final int likes;
    public final int dislikes;
    public final int userRating;
    /**
     * Nullable; a null adds 0 to the hash.
     */
    public final Integer lastEpisodeId;
    /** The poster under the name the episode playback callback reads (it shows it as the image). */
    public final String contentId;

    public TitleDetail(int itemId, String title, Integer year, Double rating, String genres, String country, String director, String description, boolean uhd, boolean isSeries, String poster, List episodes, int likes, int dislikes, int userRating, Integer lastEpisodeId) {
        this.itemId = itemId;
        this.title = title;
        this.year = year;
        this.rating = rating;
        this.genres = genres;
        this.country = country;
        this.director = director;
        this.description = description;
        this.uhd = uhd;
        this.isSeries = isSeries;
        this.poster = poster;
        this.episodes = episodes;
        this.likes = likes;
        this.dislikes = dislikes;
        this.userRating = userRating;
        this.lastEpisodeId = lastEpisodeId;
        this.contentId = poster;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleDetail)) {
            return false;
        }
        TitleDetail titleDetail = (TitleDetail) other;
        // Starts with itemId, and the first mismatch returns false. So two details with the same
        // id but different likes counts are still unequal.
        if (this.itemId != titleDetail.itemId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, titleDetail.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, titleDetail.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, titleDetail.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, titleDetail.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, titleDetail.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.director, titleDetail.director)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, titleDetail.description)) {
            return false;
        }
        // Booleans and ints compare with !=, while strings, boxed numbers and the list go through
        // Intrinsics.areEqual.
        if (this.uhd != titleDetail.uhd) {
            return false;
        }
        if (this.isSeries != titleDetail.isSeries) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, titleDetail.poster)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episodes, titleDetail.episodes)) {
            return false;
        }
        if (this.likes != titleDetail.likes) {
            return false;
        }
        if (this.dislikes != titleDetail.dislikes) {
            return false;
        }
        if (this.userRating != titleDetail.userRating) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastEpisodeId, titleDetail.lastEpisodeId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from itemId times 31 and folds in each field with the 31-multiplier pattern.
        // Nullable fields count 0 when null, and booleans count 1 or 0.
        int hash = HashUtils.combineString(Integer.hashCode(this.itemId) * 31, 31, this.title);
        Integer year = this.year;
        int hash2 = (hash + (year == null ? 0 : year.hashCode())) * 31;
        Double rating = this.rating;
        int hash3 = (hash2 + (rating == null ? 0 : rating.hashCode())) * 31;
        String genres = this.genres;
        int hash4 = (hash3 + (genres == null ? 0 : genres.hashCode())) * 31;
        String country = this.country;
        int hash5 = (hash4 + (country == null ? 0 : country.hashCode())) * 31;
        String director = this.director;
        int hash6 = (hash5 + (director == null ? 0 : director.hashCode())) * 31;
        String description = this.description;
        int hash7 = (hash6 + (description == null ? 0 : description.hashCode())) * 31;
        int hash8 = (hash7 + (this.uhd ? 1 : 0)) * 31;
        int hash9 = (hash8 + (this.isSeries ? 1 : 0)) * 31;
        String poster = this.poster;
        int hash10 = (hash9 + (poster == null ? 0 : poster.hashCode())) * 31;
        // Unlike the nullable fields above, episodes is used here without a null check.
        int hash11 = (this.episodes.hashCode() + hash10) * 31;
        // The three int counters are folded in through HashUtils.combineInt with multiplier 31, in
        // the order likes, dislikes, userRating.
        int hash12 = HashUtils.combineInt(this.likes, hash11, 31);
        int hash13 = HashUtils.combineInt(this.dislikes, hash12, 31);
        int hash14 = HashUtils.combineInt(this.userRating, hash13, 31);
        Integer lastEpisodeId = this.lastEpisodeId;
        // The last field is added without a further multiplication by 31.
        return hash14 + (lastEpisodeId != null ? lastEpisodeId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // uhd prints as is4k, and the episode list prints through the list's own toString.
        return "Detail(id=" + this.itemId + ", title=" + this.title + ", year=" + this.year + ", rating=" + this.rating + ", genres=" + this.genres + ", country=" + this.country + ", director=" + this.director + ", description=" + this.description + ", is4k=" + this.uhd + ", isSeries=" + this.isSeries + ", poster=" + this.poster + ", episodes=" + this.episodes + ", likes=" + this.likes + ", dislikes=" + this.dislikes + ", userRating=" + this.userRating + ", lastEpisodeId=" + this.lastEpisodeId + ")";
    }
}
