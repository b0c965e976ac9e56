/*
 * Filter metadata of one catalogue title: its genres, release year, countries, score and the day
 * it was added. The library screen counts the options of its filter menus from these values and
 * LibFilter tests them against the active criteria. of() builds one from the raw tile fields,
 * where genres and countries are comma-separated lists and added is an ISO date or date-time.
 */
package app.library;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MediaMeta {
    public final List<String> genres;
    public final Integer year;
    public final List<String> countries;
    public final Double rating;
    /** Whole days since 1970-01-01 (UTC) on which the title was added, or null when unknown. */
    public final Long addedAt;

    public MediaMeta(List<String> genres, Integer year, List<String> countries, Double rating, Long addedAt) {
        this.genres = genres != null ? genres : Collections.<String>emptyList();
        this.year = year;
        this.countries = countries != null ? countries : Collections.<String>emptyList();
        this.rating = rating;
        this.addedAt = addedAt;
    }

    /**
     * Builds the metadata from the tile fields. "Drama, ,Crime" gives the genres Drama and Crime;
     * a blank or unreadable added value leaves addedAt null, so the title never counts as recent.
     */
    public static MediaMeta of(String genres, Integer year, String countries, Double rating, String added) {
        return new MediaMeta(splitList(genres), year, splitList(countries), rating, parseDay(added));
    }

    /** The score shown by the rating filter; the same value as rating. */
    public Double getScore() {
        return rating;
    }

    public static List<String> splitList(String value) {
        List<String> parts = new ArrayList<>();
        if (value == null) {
            return parts;
        }
        for (String part : value.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty() && !trimmed.equals("null")) {
                parts.add(trimmed);
            }
        }
        return parts;
    }

    /**
     * Accepts "2024-05-01", "2024-05-01T10:00:00Z", "2024-05-01T10:00:00+03:00",
     * "2024-05-01 10:00:00" and epoch seconds or milliseconds; anything else gives null.
     */
    public static Long parseDay(String added) {
        if (added == null) {
            return null;
        }
        String value = added.trim();
        if (value.isEmpty() || value.equals("null")) {
            return null;
        }
        try {
            if (value.matches("\\d{9,13}")) {
                long number = Long.parseLong(value);
                long millis = value.length() > 10 ? number : number * 1000L;
                return Math.floorDiv(millis, 86400000L);
            }
            if (value.length() == 10) {
                return LocalDate.parse(value).toEpochDay();
            }
            String isoValue = value.replace(' ', 'T');
            try {
                return OffsetDateTime.parse(isoValue).toInstant().atOffset(ZoneOffset.UTC).toLocalDate().toEpochDay();
            } catch (DateTimeParseException withoutOffset) {
                try {
                    return Instant.parse(isoValue).atOffset(ZoneOffset.UTC).toLocalDate().toEpochDay();
                } catch (DateTimeParseException notInstant) {
                    return LocalDate.parse(isoValue.substring(0, 10)).toEpochDay();
                }
            }
        } catch (RuntimeException unreadable) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaMeta)) {
            return false;
        }
        MediaMeta meta = (MediaMeta) other;
        return genres.equals(meta.genres) && Objects.equals(year, meta.year) && countries.equals(meta.countries)
                && Objects.equals(rating, meta.rating) && Objects.equals(addedAt, meta.addedAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(genres, year, countries, rating, addedAt);
    }

    @Override
    public String toString() {
        return "MediaMeta(genres=" + genres + ", year=" + year + ", countries=" + countries + ", rating=" + rating
                + ", addedAt=" + addedAt + ")";
    }
}
