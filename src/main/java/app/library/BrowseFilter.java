/*
 * Five browse modes: genre, year, country, score and most recent.
 */
package app.library;

public enum BrowseFilter {
    GENRE,
    YEAR,
    COUNTRY,
    SCORE,
    RECENT
}
