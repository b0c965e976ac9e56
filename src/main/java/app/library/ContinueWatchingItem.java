/*
 * Immutable value for one partly watched title: id, title, year, rating, 4K and series flags,
 * progress percent, position, optional duration and poster. equals and hashCode cover all ten
 * fields, so two items are equal only when every field matches. toString prints the fields under
 * the label Continuing.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;
import app.common.HashUtils;

public final class ContinueWatchingItem {
    /**
     * toString prints this field as is4k.
     */
    public final boolean uhd;
    public final boolean isSeries;
    public final int itemId;
    public final String title;
    /**
     * Nullable; equals treats null as an ordinary value, and a null adds 0 to the hash.
     */
    public final Integer year;
    public final Double rating;
    /**
     * Stored as given; nothing here checks its range.
     */
    public final int percent;
    public final int positionSeconds;
    /**
     * Nullable, unlike positionSeconds.
     */
    public final Integer durationSeconds;
    public final String poster;

    public ContinueWatchingItem(int itemId, String title, Integer year, Double rating, boolean uhd, boolean isSeries, int percent, int positionSeconds, Integer durationSeconds, String poster) {
        this.itemId = itemId;
        this.title = title;
        this.year = year;
        this.rating = rating;
        this.uhd = uhd;
        this.isSeries = isSeries;
        this.percent = percent;
        this.positionSeconds = positionSeconds;
        this.durationSeconds = durationSeconds;
        this.poster = poster;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContinueWatchingItem)) {
            return false;
        }
        ContinueWatchingItem continueWatchingItem = (ContinueWatchingItem) other;
        // Primitive fields compare with != and boxed or string fields through Intrinsics.areEqual,
        // in constructor order. The first mismatch ends the check.
        if (this.itemId != continueWatchingItem.itemId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, continueWatchingItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, continueWatchingItem.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, continueWatchingItem.rating)) {
            return false;
        }
        if (this.uhd != continueWatchingItem.uhd) {
            return false;
        }
        if (this.isSeries != continueWatchingItem.isSeries) {
            return false;
        }
        if (this.percent != continueWatchingItem.percent) {
            return false;
        }
        if (this.positionSeconds != continueWatchingItem.positionSeconds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationSeconds, continueWatchingItem.durationSeconds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, continueWatchingItem.poster)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain over the same fields, in the same order as equals. Each step
        // adds one field's hash and then multiplies by 31, with booleans counting 1 or 0. The last
        // field, poster, is added without the final multiplication.
        int hash = HashUtils.combineString(Integer.hashCode(this.itemId) * 31, 31, this.title);
        Integer year = this.year;
        int hash2 = (hash + (year == null ? 0 : year.hashCode())) * 31;
        Double rating = this.rating;
        int hash3 = (hash2 + (rating == null ? 0 : rating.hashCode())) * 31;
        int hash4 = (hash3 + (this.uhd ? 1 : 0)) * 31;
        int hash5 = (hash4 + (this.isSeries ? 1 : 0)) * 31;
        int hash6 = HashUtils.combineInt(this.percent, hash5, 31);
        int hash7 = HashUtils.combineInt(this.positionSeconds, hash6, 31);
        Integer durationSeconds = this.durationSeconds;
        int hash8 = (hash7 + (durationSeconds == null ? 0 : durationSeconds.hashCode())) * 31;
        String poster = this.poster;
        return hash8 + (poster != null ? poster.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Continuing(id=" + this.itemId + ", title=" + this.title + ", year=" + this.year + ", rating=" + this.rating + ", is4k=" + this.uhd + ", isSeries=" + this.isSeries + ", percent=" + this.percent + ", positionSeconds=" + this.positionSeconds + ", durationSeconds=" + this.durationSeconds + ", poster=" + this.poster + ")";
    }
}
