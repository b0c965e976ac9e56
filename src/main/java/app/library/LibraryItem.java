/*
 * Common base of the two catalogue entries of the video sections, MovieItem and SeriesItem. It
 * adds nothing to Item; it only lets the screens treat films and series as one kind of entry.
 */
package app.library;

public abstract class LibraryItem extends Item {
}
