/*
 * Wraps one MediaEntry as a library item. entry, movie and details all hold the same reference,
 * and equals, hashCode and toString use only entry, so two items are equal exactly when their
 * entries are equal.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class MovieItem extends LibraryItem {
    public final MediaEntry entry;
    /** The entry under the names the library screen and the feed read. */
    public final MediaEntry movie;
    public final MediaEntry details;

    public MovieItem(MediaEntry mediaEntry) {
        this.entry = mediaEntry;
        this.movie = mediaEntry;
        this.details = mediaEntry;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MovieItem) {
            return Intrinsics.areEqual(this.entry, ((MovieItem) obj).entry);
        }
        return false;
    }

    public final int hashCode() {
        return this.entry.hashCode();
    }

    public final String toString() {
        return "MovieItem(entry=" + this.entry + ")";
    }
}
