/*
 * Holds an immutable set of library filter criteria, where a null or false field means that
 * criterion is off. New states come from copy, which uses a bit mask to choose which fields keep
 * their old values. matches tests an item's MediaMeta against each active criterion and can skip
 * one criterion, named by a BrowseFilter. hasAnyFilter and hasYearRange report whether anything is
 * set. equals and hashCode cover all eight fields, so two filters built the same way compare
 * equal.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class LibFilter {
    public final String genre;
    public final Integer yearFrom;
    public final Integer yearTo;
    public final String country;
    public final Integer minScore;
    public final boolean recent;
    public final boolean favorites;
    public final boolean popular;
    /** favorites under the name the library screen reads. */
    public final boolean favoritesOnly;

    public LibFilter() {
        this(null, null, null, null, null, false, false, false);
    }

    /**
     * A set bit keeps the field from libFilter and a clear bit takes the argument: bits 1, 2, 4,
     * 8, 16, 32, 64 and 128 map to the fields in declaration order. Mask 254 clears only bit 1, so
     * only genre is replaced.
     */
    public static LibFilter copy(LibFilter libFilter, String genre, Integer yearFrom, Integer yearTo, String country, Integer minScore, boolean recent, boolean favorites, boolean popular, int mask) {
        return new LibFilter((mask & 1) != 0 ? libFilter.genre : genre, (mask & 2) != 0 ? libFilter.yearFrom : yearFrom, (mask & 4) != 0 ? libFilter.yearTo : yearTo, (mask & 8) != 0 ? libFilter.country : country, (mask & 16) != 0 ? libFilter.minScore : minScore, (mask & 32) != 0 ? libFilter.recent : recent, (mask & 64) != 0 ? libFilter.favorites : favorites, (mask & 128) != 0 ? libFilter.popular : popular);
    }

    /**
     * favorites and popular count here, but matches never tests them.
     */
    public final boolean hasAnyFilter() {
        if (genre != null || hasYearRange() || country != null || minScore != null || recent || favorites || popular) {
            return true;
        }
        return false;
    }

    /** Whether any criterion is set; the library screen then filters and re-sorts its list. */
    public final boolean isActive() {
        return hasAnyFilter();
    }

    /** Whether a year bound is set; the year menu marks its "all years" row when none is. */
    public final boolean hasYear() {
        return hasYearRange();
    }

    public final boolean hasYearRange() {
        if (yearFrom != null || yearTo != null) {
            return true;
        }
        return false;
    }

    // The criterion named by ignoreOnly is not applied.
    public final boolean matches(MediaMeta info, long currentTimeInSeconds, BrowseFilter ignoreOnly) {
        // The first mismatch returns false. A null info fails every active criterion, and with no
        // active criterion even a null info passes.
        String genre = this.genre;
        if (ignoreOnly != BrowseFilter.GENRE && genre != null) {
            if (info == null || !info.genres.contains(genre)) {
                return false;
            }
        }

        // Both bounds are inclusive and either may be null; with yearFrom 2000 and yearTo null,
        // 2000 passes, 1999 fails, and an item with no year fails.
        if (ignoreOnly != BrowseFilter.YEAR && hasYearRange()) {
            if (info == null) {
                return false;
            }
            Integer year = info.year;
            if (year == null) {
                return false;
            }
            int yearVal = year.intValue();
            Integer from = yearFrom;
            if (from != null && yearVal < from.intValue()) {
                return false;
            }
            Integer to = yearTo;
            if (to != null && yearVal > to.intValue()) {
                return false;
            }
        }

        String country = this.country;
        if (ignoreOnly != BrowseFilter.COUNTRY && country != null) {
            if (info == null || !info.countries.contains(country)) {
                return false;
            }
        }

        Integer minScore = this.minScore;
        if (ignoreOnly != BrowseFilter.SCORE && minScore != null) {
            if (info == null) {
                return false;
            }
            Double rating = info.rating;
            // The int threshold is compared as a double: with minScore 7, a rating of 6.9 fails,
            // 7.0 passes, and a missing rating fails.
            if (rating == null || rating.doubleValue() < minScore.intValue()) {
                return false;
            }
        }

        if (ignoreOnly != BrowseFilter.RECENT && recent) {
            if (info == null) {
                return false;
            }
            Long addedAt = info.addedAt;
            // Items added at most 30 units before currentTimeInSeconds pass: with now 1000,
            // addedAt 970 passes (difference 30) and 969 fails.
            if (addedAt == null || currentTimeInSeconds - addedAt.longValue() > 30) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LibFilter)) {
            return false;
        }
        LibFilter other = (LibFilter) object;
        if (!Intrinsics.areEqual(genre, other.genre)) {
            return false;
        }
        if (!Intrinsics.areEqual(yearFrom, other.yearFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(yearTo, other.yearTo)) {
            return false;
        }
        if (!Intrinsics.areEqual(country, other.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(minScore, other.minScore)) {
            return false;
        }
        if (recent != other.recent) {
            return false;
        }
        if (favorites != other.favorites) {
            return false;
        }
        return popular == other.popular;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, nulls count as 0 and booleans as 1 or
        // 0, which keeps the hash consistent with equals.
        int result = (genre == null ? 0 : genre.hashCode()) * 31;
        result = (result + (yearFrom == null ? 0 : yearFrom.hashCode())) * 31;
        result = (result + (yearTo == null ? 0 : yearTo.hashCode())) * 31;
        result = (result + (country == null ? 0 : country.hashCode())) * 31;
        result = (result + (minScore == null ? 0 : minScore.hashCode())) * 31;
        result = (result + (recent ? 1 : 0)) * 31;
        result = (result + (favorites ? 1 : 0)) * 31;
        return result + (popular ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "LibFilter(genre=" + genre + ", yearFrom=" + yearFrom + ", yearTo=" + yearTo + ", country=" + country
                + ", minScore=" + minScore + ", recent=" + recent + ", favorites=" + favorites + ", popular=" + popular
                + ")";
    }

    public LibFilter(String genre, Integer yearFrom, Integer yearTo, String country, Integer minScore, boolean recent, boolean favorites, boolean popular) {
        this.genre = genre;
        this.yearFrom = yearFrom;
        this.yearTo = yearTo;
        this.country = country;
        this.minScore = minScore;
        this.recent = recent;
        this.favorites = favorites;
        this.popular = popular;
        this.favoritesOnly = favorites;
    }
}
